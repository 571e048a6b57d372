/*
 * Merges several ILibraryTag objects into one: each getter returns the first non-null value in
 * constructor-argument order, so earlier delegates override later ones and an empty delegate list
 * yields null everywhere.
 */
package com.bramemex.ascent.config.names.file.combined;

import com.bramemex.ascent.config.names.file.library.ILibraryTag;
import com.bramemex.ascent.config.names.file.library.LibraryFormat;

public class CombinedLibraryTag implements ILibraryTag
{
    private ILibraryTag[] libraryTags;

    public CombinedLibraryTag(ILibraryTag...libraryTags)
    {
        this.libraryTags = libraryTags;
    }
    
    /**
     * The format is looked up again at each call and taken whole from one delegate, never
     * combined.
     */
    @Override
    public LibraryFormat getFormat()
    {
        for (ILibraryTag t : libraryTags)
            if (t.getFormat() != null)
                return t.getFormat();
        return null;
    }

    @Override
    public String getName()
    {
        for (ILibraryTag t : libraryTags)
            if (t.getName() != null)
                return t.getName();
        return null;
    }

    @Override
    public String getUserId()
    {
        for (ILibraryTag t : libraryTags)
            if (t.getUserId() != null)
                return t.getUserId();
        return null;
    }

    @Override
    public String getLocation()
    {
        for (ILibraryTag t : libraryTags)
            if (t.getLocation() != null)
                return t.getLocation();
        return null;
    }
}
