/*
 * Merges several IProfileTag sources into one view in which earlier tags take precedence over
 * later ones. Each single-valued getter walks the tags in constructor order and returns the first
 * non-null value it finds. When no tag supplies a value, that getter returns null, so a later tag
 * only fills gaps left by earlier ones. The command list is the exception: it concatenates the
 * lists from every tag.
 */
package com.bramemex.ascent.config.names.file.combined;

import com.bramemex.ascent.config.names.file.profile.Caller;
import com.bramemex.ascent.config.names.file.profile.IProfileTag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CombinedProfileTag implements IProfileTag {
    private IProfileTag[] profileTags;

    /**
     * The argument order sets precedence. With no arguments, every single-valued getter returns
     * null and getCommandList returns an empty array.
     */
    public CombinedProfileTag(IProfileTag... profileTags) {
        this.profileTags = profileTags;
    }

    @Override
    public Caller getCaller() {
        for (IProfileTag t : this.profileTags)
            if (t.getCaller() != null) return t.getCaller();
        return null;
    }

    @Override
    public String getCommand() {
        for (IProfileTag t : this.profileTags)
            if (t.getCommand() != null) return t.getCommand();
        return null;
    }

    @Override
    public String[] getCommandList() {
        // Null lists are skipped and duplicates are kept, so the result is never null. Example:
        // lists [a], null and [b, c] give [a, b, c].
        List<String> retVal = new ArrayList<>();
        for (IProfileTag t : this.profileTags)
            if (t.getCommandList() != null) retVal.addAll(Arrays.asList(t.getCommandList()));
        return retVal.toArray(new String[retVal.size()]);
    }

    @Override
    public Boolean getConfirmNewAppCode() {
        for (IProfileTag t : this.profileTags)
            if (t.getConfirmNewAppCode() != null) return t.getConfirmNewAppCode();
        return null;
    }

    @Override
    public String getDefaultCode() {
        for (IProfileTag t : this.profileTags)
            if (t.getDefaultCode() != null) return t.getDefaultCode();
        return null;
    }

    @Override
    public String getName() {
        for (IProfileTag t : this.profileTags)
            if (t.getName() != null) return t.getName();
        return null;
    }

    @Override
    public Boolean getProfileCommand() {
        for (IProfileTag t : this.profileTags)
            if (t.getProfileCommand() != null) return t.getProfileCommand();
        return null;
    }

    @Override
    public Boolean getUserCommand() {
        for (IProfileTag t : this.profileTags)
            if (t.getUserCommand() != null) return t.getUserCommand();
        return null;
    }

}
