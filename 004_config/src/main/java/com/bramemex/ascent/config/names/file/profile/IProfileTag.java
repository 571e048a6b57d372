/*
 * Serializable, read-only contract for a named profile's settings. Its boxed return types allow
 * null, which CombinedProfileTag treats as unset and skips when merging tags.
 */
package com.bramemex.ascent.config.names.file.profile;

import java.io.Serializable;

public interface IProfileTag extends Serializable {
    public String getName();

    public Caller getCaller();

    public String getDefaultCode();

    public String[] getCommandList();

    public String getCommand();

    public Boolean getProfileCommand();

    public Boolean getUserCommand();

    public Boolean getConfirmNewAppCode();

}
