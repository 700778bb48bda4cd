/*
 * Turns the linker flags read by a PIReader into Diab toolchain and linker option changes,
 * returned as OptionDelta lists. The toolchain step keeps the parent's deltas and adds the target
 * value taken from each "-t" linker flag. The linker step checks the option id against the script
 * file, no-start, other and library path ids, and each check scans reader.getOptionsLinker()
 * separately.
 */
package com.ralvelor.s32ds.cle.cdt.project.info.core.imports.processors;

import com.ralvelor.s32ds.cle.cdt.project.info.core.imports.PIReader;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.ITool;
import org.eclipse.cdt.managedbuilder.core.IToolChain;

public class DiabToolchainOptionProcessor extends ToolchainOptionProcessor {

    private static final String DIAB_TARGET_OPTION_NAME = "diab.mbs.option.target";
    // Linker option
    private static final String DIAB_C_LINK_OPTION_OTHER = "diab.mbs.tool.c.linker.option.other";
    private static final String DIAB_C_LINK_OPTION_SCRIPT_FILE = "diab.mbs.tool.c.linker.option.general.scriptfile";
    private static final String DIAB_C_LINK_OPTION_NO_START = "diab.mbs.tool.c.linker.option.nostart";

    private static final String DIAB_TARGET = "-t";
    private static final String DIAB_SCRIPT_FILE_OPTION = "-Wm";
    private static final String DIAB_NO_START_OPTION = "-Ws";
    private static final String DIAB_LINK_OTHER_OPTION_PATTERN = "-Wl( ?)";
    private static final String DIAB_SCRIPT_FILE_OPTION_PATTERN = "-Wm( ?)";

    @Override
    protected List<OptionDelta> setToolChainOption(IConfiguration cfg, IOption option, PIReader piReader) {
        List<OptionDelta> result = super.setToolChainOption(cfg, option, piReader);
        IToolChain toolchain = cfg.getToolChain();

        // Matched by id suffix, so any id ending with this name qualifies.
        if (option.getId().endsWith(DIAB_TARGET_OPTION_NAME)) {
            result.addAll(setTargetOption(cfg,toolchain,option, piReader.getOptionsLinker()));
        }

        return result;
    }

    /**
     * Retrieve 'target' option
     */
    private static List<OptionDelta> setTargetOption(IConfiguration cfg, IToolChain toolchain, IOption option,
                                                     List<String> options) {
        List<OptionDelta> result = new ArrayList<>();
        options.forEach(value -> {
            // Each matching flag adds its own delta; replaceFirst treats "-t" as a regex and
            // strips its first occurrence, so "-tX:Y" gives "X:Y".
            if (value.startsWith(DIAB_TARGET)) {
                result.add(new OptionDelta(cfg, toolchain, option, value.replaceFirst(DIAB_TARGET, "")));
            }
        });
        return result;
    }

    @Override
    protected List<OptionDelta> setLinkerOption(IConfiguration cfg, ITool iTool, IOption option, PIReader reader) {
        List<OptionDelta> result = new ArrayList<>();

        String id = option.getId();
        if (id.endsWith(DIAB_C_LINK_OPTION_SCRIPT_FILE)) {
            // For Diab, script file is given with "-Wm", so remove "-Wm"
            for (String linkOption : reader.getOptionsLinker()) {
                if (linkOption.startsWith(DIAB_SCRIPT_FILE_OPTION)) {
                    // We may have multiple linker scripts
                    String[] locations = getSplittedAttributes(DIAB_SCRIPT_FILE_OPTION_PATTERN, linkOption);
                    for(int i=0;i<locations.length;i++) {
                        locations[i] = replaceOldProjectLocationToNewInString(locations[i], cfg, reader);
                    }
                    result.add(new OptionDelta(cfg, iTool, option, locations));
                    // Only the first linker flag starting with "-Wm" is used.
                    break;
                }
            }
        }

        if (id.endsWith(DIAB_C_LINK_OPTION_NO_START)) {
            for (String linkOption : reader.getOptionsLinker()) {
                // No start is given by "-Ws"
                if (linkOption.startsWith(DIAB_NO_START_OPTION)) {
                    // The mere presence of "-Ws" sets the option to true; without it no delta is
                    // added, leaving the option unchanged.
                    result.add(new OptionDelta(cfg, iTool, option, Boolean.TRUE));
                    break;
                }
            }
        }

        if (id.endsWith(DIAB_C_LINK_OPTION_OTHER)) {
            // One delta is added per linker flag, including flags with no "-Wl", which yield an
            // empty array.
            reader.getOptionsLinker().forEach(linkOption ->
                    result.add(new OptionDelta(cfg, iTool, option,
                            getSplittedAttributes(DIAB_LINK_OTHER_OPTION_PATTERN, linkOption))));
        }

        // Uses startsWith on an inherited id, unlike the suffix checks above.
        if (id.startsWith(GNU_C_LINK_OPTION_PATHS)) {
            result.addAll(setLibrarySearchPath(cfg, iTool, option, reader.getOptionsLinker(), reader));
        }

        return result;
    }

    private static String[] getSplittedAttributes(String splitPattern, String value){
        String[] opts = value.split(splitPattern);
        // Skip the part before the first match of the pattern
        List<String> values = new ArrayList<>();
        // Index 0 holds the text before the first match, so "-Wl -x" splits to ["", "-x"] and
        // gives ["-x"]; a value without the pattern gives an empty array, and split drops trailing
        // empty strings.
        for (int i = 1; i < opts.length; i++) {
            values.add(opts[i]);
        }
    	
    	return values.toArray(new String[0]);
    }
}
