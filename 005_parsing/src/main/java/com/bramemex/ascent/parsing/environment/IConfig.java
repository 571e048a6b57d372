/*
 * Configuration contract that gives access to an INamesFile.
 */
package com.bramemex.ascent.parsing.environment;

import com.bramemex.ascent.config.names.file.INamesFile;

public interface IConfig {
    INamesFile getNamesFile();
}
