/*
 * Defines the layered set of tags read from a names file: one system tag plus lists of DAS,
 * profile, library and custom tags, each list fetched independently.
 */
package com.bramemex.ascent.config.names.file;

import com.bramemex.ascent.config.names.file.custom.ICustomTag;
import com.bramemex.ascent.config.names.file.das.IDasTag;
import com.bramemex.ascent.config.names.file.library.ILibraryTag;
import com.bramemex.ascent.config.names.file.profile.IProfileTag;
import com.bramemex.ascent.config.names.file.system.ISystemTag;

import java.util.List;

public interface INamesFile
{
    ISystemTag getSystemTag();
    List<IDasTag> getDasTags();
    List<IProfileTag> getProfileTags();
    List<ILibraryTag> getLibraryTags();
    List<ICustomTag> getCustomTags();
}
