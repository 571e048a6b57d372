package com.bramemex.leopard.server.prototyping.dbi.ejb;

import com.bramemex.ascent.config.names.file.INamesFile;
import com.bramemex.ascent.parsing.environment.IEnvironment;

import javax.ejb.Local;

/** Interface containing methods that can be called from other ejb beans. */
@Local
public interface DBISessionLocal {

    /** @return the names file */
    public INamesFile getNamesFile();

    /**
     * @return the environment for use with a parser
     */
    public IEnvironment getEnvironment();

    /**
     * Runs a list of commands.
     *
     * @param commands
     * @return the output from the command(s)
     */
    public String runCommands(String commands);

}
