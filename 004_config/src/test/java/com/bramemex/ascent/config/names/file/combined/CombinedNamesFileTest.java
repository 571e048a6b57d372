package com.bramemex.ascent.config.names.file.combined;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.bramemex.ascent.config.names.file.INamesFile;
import com.bramemex.ascent.config.names.file.custom.ICustomTag;
import com.bramemex.ascent.config.names.file.das.IDasTag;
import com.bramemex.ascent.config.names.file.library.ILibraryTag;
import com.bramemex.ascent.config.names.file.library.LibraryFormat;
import com.bramemex.ascent.config.names.file.profile.IProfileTag;
import com.bramemex.ascent.config.names.file.system.ISystemTag;

public class CombinedNamesFileTest {

    /**
     * The only implementations of the names-file interfaces are the JPA entities of 002, so the
     * test answers each getter from (getter name, value) pairs; unset getters give null, equals is
     * identity.
     */
    @SuppressWarnings("unchecked")
    private static <T> T of(Class<T> type, Object... getterValues) {
        Map<String, Object> values = new HashMap<String, Object>();
        // Arguments come in (getter name, value) pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < getterValues.length; i += 2)
            values.put((String) getterValues[i], getterValues[i + 1]);
        // Because equals is identity, custom.contains at the end matches only the very objects
        // built here.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
                (proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0] : values.get(method.getName()));
    }

    private static INamesFile namesFile(ISystemTag system, List<IDasTag> das, List<ILibraryTag> libraries,
            List<IProfileTag> profiles, List<ICustomTag> custom) {
        return of(INamesFile.class, "getSystemTag", system, "getDasTags", das, "getLibraryTags", libraries,
                "getProfileTags", profiles, "getCustomTags", custom);
    }

    @Test
    public void userOverridesGroupOverridesSystem() {
        // The names differ in case on purpose ("PROD", "prod", "Prod"; "c1", "C1"), so the merge
        // must match names without regard to case.
        ISystemTag groupSystem = of(ISystemTag.class, "getName", "G");
        ICustomTag userC1 = of(ICustomTag.class, "getName", "C1", "getValue", "user");
        ICustomTag systemC2 = of(ICustomTag.class, "getName", "c2", "getValue", "system");
        CombinedNamesFile combined = new CombinedNamesFile();
        combined.setSystemNamesFile(namesFile(of(ISystemTag.class, "getName", "S"),
                List.of(of(IDasTag.class, "getName", "PROD", "getCaps", true, "getLanguage", "EN", "getDateFormat", "YMD")),
                List.of(of(ILibraryTag.class, "getName", "LIB", "getFormat", LibraryFormat.JDBC, "getLocation", "system")),
                List.of(of(IProfileTag.class, "getName", "P", "getCommand", "run", "getCommandList", new String[] { "a" })),
                List.of(of(ICustomTag.class, "getName", "c1", "getValue", "system"), systemC2)));
        combined.setGroupNamesFile(namesFile(groupSystem,
                List.of(of(IDasTag.class, "getName", "prod", "getLanguage", "DE")),
                Collections.emptyList(),
                List.of(of(IProfileTag.class, "getName", "p", "getCommandList", new String[] { "b" })),
                Collections.emptyList()));
        // A null user system tag leaves the group's tag in force over the system's.
        combined.setUserNamesFile(namesFile(null,
                List.of(of(IDasTag.class, "getName", "Prod", "getDateFormat", "DMY")),
                List.of(of(ILibraryTag.class, "getName", "lib", "getLocation", "user")),
                Collections.emptyList(),
                List.of(userC1)));

        assertSame(groupSystem, combined.getSystemTag());

        // The DAS tag is merged field by field. The user gives the name spelling and the date
        // format, the group gives the language, and the system gives caps. A field set nowhere
        // stays null.
        List<IDasTag> das = combined.getDasTags();
        assertEquals(1, das.size());
        assertEquals("Prod", das.get(0).getName());
        assertEquals("DMY", das.get(0).getDateFormat());
        assertEquals("DE", das.get(0).getLanguage());
        assertEquals(Boolean.TRUE, das.get(0).getCaps());
        assertNull(das.get(0).getCheck());

        // The user's location overrides the system's, and the format, which only the system sets,
        // is kept.
        List<ILibraryTag> libraries = combined.getLibraryTags();
        assertEquals(1, libraries.size());
        assertEquals("user", libraries.get(0).getLocation());
        assertEquals(LibraryFormat.JDBC, libraries.get(0).getFormat());

        List<IProfileTag> profiles = combined.getProfileTags();
        assertEquals(1, profiles.size());
        assertEquals("run", profiles.get(0).getCommand());
        // Command lists are joined with the group's first: group {"b"} + system {"a"} gives {"b",
        // "a"}.
        assertArrayEquals(new String[] { "b", "a" }, profiles.get(0).getCommandList());

        List<ICustomTag> custom = combined.getCustomTags();
        // The user's C1 replaces the system's c1, and the system's c2 passes through, so two tags
        // remain.
        assertEquals(2, custom.size());
        assertTrue(custom.contains(userC1) && custom.contains(systemC2));
    }
}
