/*
 * Layers three names files, system, group and user, into one view in which a later layer wins.
 * Each tag list loads all three layers and keys tags by upper-cased name in a HashMap; custom tags
 * from a later layer replace earlier ones whole, while DAS, library and profile tags sharing a key
 * are wrapped in a combined tag with the newer one first, so unset fields fall through to lower
 * layers. The system tag is picked whole from the highest layer that has one. All three files must
 * be set before any INamesFile getter runs.
 */
package com.bramemex.ascent.config.names.file.combined;

import com.bramemex.ascent.config.names.file.INamesFile;
import com.bramemex.ascent.config.names.file.custom.ICustomTag;
import com.bramemex.ascent.config.names.file.das.IDasTag;
import com.bramemex.ascent.config.names.file.library.ILibraryTag;
import com.bramemex.ascent.config.names.file.profile.IProfileTag;
import com.bramemex.ascent.config.names.file.system.ISystemTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CombinedNamesFile implements INamesFile
{
    /**
     * No layer has a default, so an unset layer makes each INamesFile getter throw
     * NullPointerException on first use.
     */
    private INamesFile systemNamesFile;
    private INamesFile groupNamesFile;
    private INamesFile userNamesFile;
    
    public INamesFile getSystemNamesFile()
    {
        return systemNamesFile;
    }

    public void setSystemNamesFile(INamesFile systemNamesFile)
    {
        this.systemNamesFile = systemNamesFile;
    }

    public INamesFile getGroupNamesFile()
    {
        return groupNamesFile;
    }

    public void setGroupNamesFile(INamesFile groupNamesFile)
    {
        this.groupNamesFile = groupNamesFile;
    }

    public INamesFile getUserNamesFile()
    {
        return userNamesFile;
    }

    public void setUserNamesFile(INamesFile userNamesFile)
    {
        this.userNamesFile = userNamesFile;
    }

    /**
     * Custom tags are not merged field by field: a user tag named "debug" replaces a system tag
     * named "DEBUG" entirely, even where it leaves values unset.
     */
    @Override
    public List<ICustomTag> getCustomTags()
    {
        // load system, group, user names files
        List<ICustomTag> systemTags = systemNamesFile.getCustomTags();
        List<ICustomTag> groupTags = groupNamesFile.getCustomTags();
        List<ICustomTag> userTags = userNamesFile.getCustomTags();
        // create tag map
        HashMap<String, ICustomTag> tagMap = new HashMap<String, ICustomTag>();
        
        // compose tags - add system, group and user tag
        Iterator<ICustomTag> i = systemTags.iterator();
        while (i.hasNext())
        {
            ICustomTag currentTag = i.next();
            // Upper-casing makes names that differ only in case collide; a null name throws
            // NullPointerException here. Within one list a later tag with the same key replaces an
            // earlier one.
            tagMap.put(currentTag.getName().toUpperCase(), currentTag);
        }
        
        i = groupTags.iterator();
        
        while (i.hasNext())
        {
            ICustomTag currentTag = i.next();
            tagMap.put(currentTag.getName().toUpperCase(), currentTag);
        }

        i = userTags.iterator();
        
        while (i.hasNext())
        {
            ICustomTag currentTag = i.next();
            tagMap.put(currentTag.getName().toUpperCase(), currentTag);
        }
        List<ICustomTag> tagList = new ArrayList<ICustomTag>();
        // Order follows HashMap iteration, not file order; the list is new on each call and holds
        // one tag per upper-cased name.
        tagList.addAll(tagMap.values());
        return tagList;
    }

    @Override
    public List<IDasTag> getDasTags()
    {
        // load system, group, user names files
        List<IDasTag> systemTags = systemNamesFile.getDasTags();
        List<IDasTag> groupTags = groupNamesFile.getDasTags();
        List<IDasTag> userTags = userNamesFile.getDasTags();
        // create tag map
        HashMap<String, IDasTag> tagMap = new HashMap<String, IDasTag>();
        
        // compose tags - add system, group and user tag
        Iterator<IDasTag> i = systemTags.iterator();
        while (i.hasNext())
        {
            IDasTag currentTag = i.next();
            tagMap.put(currentTag.getName().toUpperCase(), currentTag);
        }
        
        i = groupTags.iterator();
        IDasTag existingTag = null;
        while (i.hasNext())
        {
            IDasTag currentTag = i.next();
            // if tag already exists - combine it with existing tag
            existingTag = tagMap.get(currentTag.getName().toUpperCase());
            // Worked example: system has PROD with log true and caps unset, group has prod with
            // caps true. This step stores CombinedDasTag(group prod, system PROD), so getCaps
            // gives true from group and getLog falls through to true from system.
            if (existingTag != null)
                currentTag = new CombinedDasTag(currentTag, existingTag);
            // The combined tag's name comes from its first delegate, whose upper-cased form equals
            // the existing key, so this put overwrites the entry instead of adding a second one.
            tagMap.put(currentTag.getName().toUpperCase(), currentTag);
        }

        i = userTags.iterator();
        
        while (i.hasNext())
        {
            IDasTag currentTag = i.next();
            // if tag already exists - combine it with existing tag
            existingTag = tagMap.get(currentTag.getName().toUpperCase());
            // Continuing the example, a user tag Prod with log false becomes CombinedDasTag(user,
            // CombinedDasTag(group, system)): getLog is now false, getCaps stays true and getName
            // gives "Prod". A repeated name inside one layer combines with its earlier twin, later
            // one first.
            if (existingTag != null)
                currentTag = new CombinedDasTag(currentTag, existingTag);
            tagMap.put(currentTag.getName().toUpperCase(), currentTag);
        }
        // create list of all tags - values of tag map
        List<IDasTag> tagList = new ArrayList<IDasTag>();
        tagList.addAll(tagMap.values());
        return tagList;
    }

    @Override
    public List<ILibraryTag> getLibraryTags()
    {
     // load system, group, user names files
        List<ILibraryTag> systemTags = systemNamesFile.getLibraryTags();
        List<ILibraryTag> groupTags = groupNamesFile.getLibraryTags();
        List<ILibraryTag> userTags = userNamesFile.getLibraryTags();
        // create tag map
        HashMap<String, ILibraryTag> tagMap = new HashMap<String, ILibraryTag>();
        
        // compose tags - add system, group and user tag
        Iterator<ILibraryTag> i = systemTags.iterator();
        while (i.hasNext())
        {
            ILibraryTag currentTag = i.next();
            tagMap.put(currentTag.getName().toUpperCase(), currentTag);
        }
        
        i = groupTags.iterator();
        ILibraryTag existingTag = null;
        while (i.hasNext())
        {
            ILibraryTag currentTag = i.next();
            // if tag already exists - combine it with existing tag
            existingTag = tagMap.get(currentTag.getName().toUpperCase());
            // A group or user library tag overrides only the fields it sets; one giving just a
            // location keeps format and user ID from the layer below.
            if (existingTag != null)
                currentTag = new CombinedLibraryTag(currentTag, existingTag);
            tagMap.put(currentTag.getName().toUpperCase(), currentTag);
        }

        i = userTags.iterator();
        
        while (i.hasNext())
        {
            ILibraryTag currentTag = i.next();
            // if tag already exists - combine it with existing tag
            existingTag = tagMap.get(currentTag.getName().toUpperCase());
            if (existingTag != null)
                currentTag = new CombinedLibraryTag(currentTag, existingTag);
            tagMap.put(currentTag.getName().toUpperCase(), currentTag);
        }
        // create list of all tags - values of tag map
        List<ILibraryTag> tagList = new ArrayList<ILibraryTag>();
        tagList.addAll(tagMap.values());
        return tagList;
    }

    @Override
    public List<IProfileTag> getProfileTags()
    {
 // load system, group, user names files
        List<IProfileTag> systemTags = systemNamesFile.getProfileTags();
        List<IProfileTag> groupTags = groupNamesFile.getProfileTags();
        List<IProfileTag> userTags = userNamesFile.getProfileTags();
        // create tag map
        HashMap<String, IProfileTag> tagMap = new HashMap<String, IProfileTag>();
        
        // compose tags - add system, group and user tag
        Iterator<IProfileTag> i = systemTags.iterator();
        while (i.hasNext())
        {
            IProfileTag currentTag = i.next();
            tagMap.put(currentTag.getName().toUpperCase(), currentTag);
        }
        
        i = groupTags.iterator();
        IProfileTag existingTag = null;
        while (i.hasNext())
        {
            IProfileTag currentTag = i.next();
            // if tag already exists - combine it with existing tag
            existingTag = tagMap.get(currentTag.getName().toUpperCase());
            // The newer profile tag is passed first, matching the order used for DAS and library
            // tags.
            if (existingTag != null)
                currentTag = new CombinedProfileTag(currentTag, existingTag);
            tagMap.put(currentTag.getName().toUpperCase(), currentTag);
        }

        i = userTags.iterator();
        
        while (i.hasNext())
        {
            IProfileTag currentTag = i.next();
            // if tag already exists - combine it with existing tag
            existingTag = tagMap.get(currentTag.getName().toUpperCase());
            if (existingTag != null)
                currentTag = new CombinedProfileTag(currentTag, existingTag);
            tagMap.put(currentTag.getName().toUpperCase(), currentTag);
        }
        // create list of all tags - values of tag map
        List<IProfileTag> tagList = new ArrayList<IProfileTag>();
        tagList.addAll(tagMap.values());
        return tagList;
    }

    @Override
    public ISystemTag getSystemTag()
    {
        // Whole-tag choice, not a field merge: once the user file has a system tag, the other
        // layers' system tags are ignored. On a hit that layer's getter runs twice; if user and
        // group give null, the system file's result, possibly null, is returned.
        if (userNamesFile.getSystemTag() != null)
            return userNamesFile.getSystemTag();
        if (groupNamesFile.getSystemTag() != null)
            return groupNamesFile.getSystemTag();
        return systemNamesFile.getSystemTag();
    }

}
