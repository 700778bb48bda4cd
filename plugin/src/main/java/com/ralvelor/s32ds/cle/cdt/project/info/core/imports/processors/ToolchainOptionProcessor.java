/*
 * Turns the raw assembler, C compiler and linker option strings held by a PIReader into
 * OptionDelta records for one CDT build configuration. prepareChanges first walks the toolchain's
 * own options and then every option of every tool. Tool options are routed by a substring of the
 * tool id to an assembler, compiler or linker handler, which picks a setter by option id or by
 * whether the option has enumerated values. Path, script and symbol setters share one route:
 * findValue joins every regex match from the source strings, setOptions may rewrite old project
 * locations, and setOption splits the text again into a de-duplicated value list. Enumerated
 * options are matched by their command text, and the longest matching display value wins. All
 * fields are static constants, so no state is kept between calls and each call builds a fresh
 * list.
 */
package com.ralvelor.s32ds.cle.cdt.project.info.core.imports.processors;

import com.ralvelor.s32ds.cle.cdt.project.info.core.imports.PIReader;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.PIActivator;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.managedbuilder.core.BuildException;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IHoldsOptions;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.ITool;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;

/**
 * Only prepareChanges is the interface entry point; the protected helpers let subclasses reuse
 * single steps of the mapping.
 */
public class ToolchainOptionProcessor implements IOptionProcessor {
    private static final String EMPTY = ""; //$NON-NLS-1$
    private static final String SPACE = " "; //$NON-NLS-1$
    private static final String QUOTE = "\""; //$NON-NLS-1$
    private static final String SLASH = "/"; //$NON-NLS-1$
    private static final String BSLSH = "\\"; //$NON-NLS-1$

    // prefix for compiler & linker options
    private static final String I = "-I"; //$NON-NLS-1$
    /**
     * Passed to setOption as optionSymbol: for -I, -T and -L the matched path is quoted and
     * anchored, while -D and -U are removed from the matched text.
     */
    private static final String D = "-D"; //$NON-NLS-1$
    private static final String U = "-U"; //$NON-NLS-1$
    private static final String T = "-T"; //$NON-NLS-1$
    private static final String L = "-L"; //$NON-NLS-1$
    /**
     * Stripped once from each token by setLibraries, so -lm becomes m.
     */
    private static final String LIB = "-l"; //$NON-NLS-1$

    // Tool ID's
    private static final String TOOL_C_LINKER = "tool.c.linker"; //$NON-NLS-1$
    /**
     * Tool ids are tested with contains, so any id that embeds one of these strings counts.
     */
    private static final String TOOL_ASSEMBLER = "tool.assembler"; //$NON-NLS-1$
    private static final String TOOL_C_COMPILER = "tool.c.compiler"; //$NON-NLS-1$
    // Tool Id's (GHS)
    private static final String TOOL_GHS_C_LINKER = "toolchain.cc_linker"; //$NON-NLS-1$
    private static final String TOOL_GHS_C_COMPILER = "toolchain.cc_compiler"; //$NON-NLS-1$

    // Tool options ID's (GHS)
    // compiler options
    private static final String GHS_C_COMPILER_OPTION_INCLUDE_PATHS = "cc_compiler.project.include_directories"; //$NON-NLS-1$
    /**
     * GHS option ids are tested with endsWith, while the GNU ids below are tested with startsWith.
     */
    private static final String GHS_C_COMPILER_OPTION_PREPROCESSOR_UNDEF_SYMBOLS = "cc_compiler.compiler_diagnostics_c_cplusplus_messages.undefined_preprocessor_symbols"; //$NON-NLS-1$
    private static final String GHS_C_COMPILER_OPTION_PREPROCESSOR_DEF_SYMBOLS = "cc_compiler.preprocessor.define_preprocessor_symbol"; //$NON-NLS-1$
    // linker options
    private static final String GHS_C_LINKER_OPTION_START_ADDRESS = "cc_linker.linker.start_address_symbol_start_address"; //$NON-NLS-1$
    private static final String GHS_C_LINKER_OPTION_LINKER_FILES = "cc_linker.linker.linker_directive_files_with_non_standard_extensions"; //$NON-NLS-1$
    private static final String GHS_C_LINKER_OPTION_LIBRARY_DIRECTORIES = "cc_linker.project.library_directories"; //$NON-NLS-1$
    private static final String GHS_C_LINKER_OPTION_LIBRARIES = "cc_linker.project.libraries"; //$NON-NLS-1$

    // Tool option ID's
    // compiler options
    private static final String GNU_C_COMPILER_OPTION_INCLUDE_PATHS = "gnu.c.compiler.option.include.paths"; //$NON-NLS-1$
    private static final String GNU_BOTH_ASM_OPTION_INCLUDE_PATHS = "gnu.both.asm.option.include.paths"; //$NON-NLS-1$
    private static final String GNU_C_COMPILER_OPTION_INCLUDE_FILES = "gnu.c.compiler.option.include.files"; //$NON-NLS-1$
    private static final String GNU_C_COMPILER_OPTION_PREPROCESSOR_DEF_SYMBOLS = "gnu.c.compiler.option.preprocessor.def.symbols"; //$NON-NLS-1$
    private static final String GNU_C_COMPILER_OPTION_PREPROCESSOR_UNDEF_SYMBOLS = "gnu.c.compiler.option.preprocessor.undef.symbol"; //$NON-NLS-1$
    /**
     * Unlike the other compiler ids, this one must match exactly.
     */
    private static final String GNU_C_COMPILER_OPTION_OTHER = "gnu.c.compiler.option.misc.other"; //$NON-NLS-1$
    private static final String ASSEMBLER_OPTION_DEFS = "com.freescale.s32ds.cross.gnu.tool.assembler.option.defs"; //$NON-NLS-1$
    // linker options
    private static final String CROSS_GNU_TOOL_C_LINKER = "com.freescale.s32ds.cross.gnu.tool.c.linker.option.scriptfile"; //$NON-NLS-1$
    /**
     * Routed to setScriptFile just like the cross GNU script option.
     */
    private static final String LLVM_TOOL_C_LINKER = "com.ralvelor.s32ds.cle.llvm.mbs.tool.c.linker.option.general.scriptfile"; //$NON-NLS-1$
    
    // toolChainOption
    private static final String TOOLCHAIN_SYSROOT_OPTION_NAME = "Sysroot"; //$NON-NLS-1$

    /**
     * CDT build macro for the project directory; relative paths are rewritten as
     * "${ProjDirPath}/path" in quotes.
     */
    private static final String PROJ_DIR_PATH = "${ProjDirPath}"; //$NON-NLS-1$
    /**
     * setOtherOptions keeps a whole source entry that starts with this text.
     */
    private static final String OTHER_OPTIONS_PREFIX = "-c -fmessage-length"; //$NON-NLS-1$
    /**
     * The trailing space is part of the prefix, so "-e _start" yields _start.
     */
    private static final String GHS_START_ADDRESS_PREFIX = "-e "; //$NON-NLS-1$
    protected static final String GNU_C_LINK_OPTION_PATHS = "gnu.c.link.option.paths"; //$NON-NLS-1$
    /* patterns to detect the options (includes and preprocessor symbols) */
    private static final Pattern SCRIPT_FILE_PATTERN = Pattern.compile("-T ?\"([^ ]*)\"|-T ?([^ ]*)"); //$NON-NLS-1$
    private static final Pattern LIBRARY_SEARCH_PATH_PATTERN = Pattern.compile("-L ?\"([^ ]*)\"|-L ?([^ ]*)"); //$NON-NLS-1$
    /**
     * Has no capture group; the whole --sysroot=... token, flag included, becomes the option
     * value.
     */
    private static final Pattern SYSROOT_PATTERN = Pattern.compile("--sysroot=\"[^\"]+\"|--sysroot=[^ ]+"); //$NON-NLS-1$
    private static final Pattern INCLUDE_PATH_PATTERN = Pattern.compile("-I ?\"([^\"]+)\"|-I ?([^ ]+)"); //$NON-NLS-1$
    private static final Pattern REPLACE_INCLUDE_PATH_PATTERN = Pattern.compile("\"([^\"]*?)/include\""); //$NON-NLS-1$
    private static final Pattern REPLACE_SCRIPT_FILE_PATTERN = Pattern.compile("\"([^\"]*?)/Project_Settings/Linker_Files/.*?\""); //$NON-NLS-1$
    private static final Pattern LIBRARY_NAME_PATTERN = Pattern.compile("-l ?\"([^ ]*)\"|-l ?([^ ]*)"); //$NON-NLS-1$
    private static final Pattern INCLUDE_FILE_PATTERN = Pattern.compile("-include ?\"([^\"]+)\"|-include ?([^ ]+)"); //$NON-NLS-1$
    /**
     * With only one group, setOption strips the symbol from group 0; the (^|\s) anchor keeps a -D
     * that does not begin a token, as in abc-DX, from matching.
     */
    private static final Pattern DEFINED_SYMBOLS_PATTERN = Pattern.compile("(^|\\s)-D\\S*"); //$NON-NLS-1$
    private static final Pattern UNDEFINED_SYMBOLS_PATTERN = Pattern.compile("(^|\\s)-U\\S*"); //$NON-NLS-1$

    /**
     * The assembler test runs first, so an id that contains both an assembler and a compiler
     * string is handled as assembler; ids matching none of the three give an empty list.
     */
    protected List<OptionDelta> setToolOption(IConfiguration cfg, ITool tool, IOption option, PIReader piReader) {
        List<OptionDelta> result = new ArrayList<OptionDelta>();

        String id = tool.getId();
        if (isAssembler(id)) {
            result.addAll(setASMOption(cfg, tool, option, piReader));
        } else if (isCCompiler(id)) {
            result.addAll(setCompilerOption(cfg, tool, option, piReader));
        } else if (isLinker(id)) {
            result.addAll(setLinkerOption(cfg, tool, option, piReader));
        }

        return result;
    }

    /**
     * Besides the Sysroot delta, this may add up to three enumeration deltas for the same option,
     * one per source list, checked in the order ASM, linker, CC.
     */
    protected List<OptionDelta> setToolChainOption(IConfiguration cfg, IOption option, PIReader piReader) {
        List<OptionDelta> result = new ArrayList<OptionDelta>();
        IToolChain toolchain = cfg.getToolChain();
        
        if(TOOLCHAIN_SYSROOT_OPTION_NAME.equals(option.getName())) {
            String findSysRootOptionValue = findSysRootOptionValue(piReader);
            if(findSysRootOptionValue != null) {
                result.add(setSystemRoot(cfg, cfg.getToolChain(), option, findSysRootOptionValue));
            }
        }
        
        result.addAll(setEnumerationOption(cfg, toolchain, option, piReader.getOptionsASM()));
        result.addAll(setEnumerationOption(cfg, toolchain, option, piReader.getOptionsLinker()));
        result.addAll(setEnumerationOption(cfg, toolchain, option, piReader.getOptionsCC()));
        return result;
    }
    
    /**
     * Returns the joined matches of the first list that has any, in the order ASM, CC, linker,
     * e.g. "--sysroot=/opt/sr " with its trailing space; it returns null only when none of the
     * three lists matches.
     */
    private String findSysRootOptionValue(PIReader piReader) {
        if(!EMPTY.equals(findValue(SYSROOT_PATTERN, piReader.getOptionsASM()))) {
            return findValue(SYSROOT_PATTERN, piReader.getOptionsASM());
        } else if(!EMPTY.equals(findValue(SYSROOT_PATTERN, piReader.getOptionsCC()))) {
            return findValue(SYSROOT_PATTERN, piReader.getOptionsCC());
        } else if(!EMPTY.equals(findValue(SYSROOT_PATTERN, piReader.getOptionsLinker()))) {
            return findValue(SYSROOT_PATTERN, piReader.getOptionsLinker());
        } else {
            return null;
        }
        
    }

    /**
     * Include paths and defines are tested by id before the enumeration check, and Sysroot is the
     * last resort.
     */
    private List<OptionDelta> setASMOption(IConfiguration cfg, ITool iTool, IOption option, PIReader reader) {
        List<OptionDelta> result = new ArrayList<>();
        String id = option.getId();
        List<String> optionsASM = reader.getOptionsASM();
        if (id.startsWith(GNU_BOTH_ASM_OPTION_INCLUDE_PATHS)) {
            result.addAll(setIncludePaths(cfg, iTool, option, optionsASM, reader));
        } else if (id.startsWith(ASSEMBLER_OPTION_DEFS)) {
            result.addAll(setDefinedSymbolsPattern(cfg, iTool, option, optionsASM, reader));
        } else if (option.getApplicableValues().length > 0) {
            result.addAll(setEnumerationOption(cfg, iTool, option, optionsASM));
        } else if(TOOLCHAIN_SYSROOT_OPTION_NAME.equals(option.getName())) {
            // When nothing matches, findValue gives an empty string, and the delta is still added
            // with that value.
            result.add(setSystemRoot(cfg, iTool, option, findValue(SYSROOT_PATTERN, optionsASM)));
        }
        return result;
    }

    /**
     * The enumeration test comes first here, so an option with applicable values never reaches the
     * id checks below.
     */
    protected List<OptionDelta> setLinkerOption(IConfiguration cfg, ITool iTool, IOption option, PIReader reader) {
        List<OptionDelta> result = new ArrayList<>();
        List<String> optionsCLinker = reader.getOptionsLinker();
        String id = option.getId();
        if (option.getApplicableValues().length > 0) {
            result.addAll(setEnumerationOption(cfg, iTool, option, optionsCLinker));
        } else if(TOOLCHAIN_SYSROOT_OPTION_NAME.equals(option.getName())) {
            result.add(setSystemRoot(cfg, iTool, option, findValue(SYSROOT_PATTERN, optionsCLinker)));
        } else if (id.startsWith(CROSS_GNU_TOOL_C_LINKER) || id.endsWith(GHS_C_LINKER_OPTION_LINKER_FILES)) {
            result.addAll(setScriptFile(cfg, iTool, option, reader.getOptionsLinker(), reader));
        } else if (id.startsWith(GNU_C_LINK_OPTION_PATHS) || id.endsWith(GHS_C_LINKER_OPTION_LIBRARY_DIRECTORIES)) {
            result.addAll(setLibrarySearchPath(cfg, iTool, option, reader.getOptionsLinker(), reader));
        } else if (id.endsWith(GHS_C_LINKER_OPTION_LIBRARIES)) { // Greenhills
            result.addAll(setLibraries(cfg, iTool, option, optionsCLinker));
        } else if (id.endsWith(GHS_C_LINKER_OPTION_START_ADDRESS)) { // Greenhills
            // The GHS start address reuses setOtherOptions, which takes the first entry that
            // begins with "-e " or the compiler prefix.
            result.addAll(setOtherOptions(cfg, iTool, option, optionsCLinker));
        } else if (id.startsWith(LLVM_TOOL_C_LINKER)) { // LLVM
            result.addAll(setScriptFile(cfg, iTool, option, reader.getOptionsLinker(), reader));
        }
        return result;
    }

    /**
     * Unlike the linker, the id checks run before the enumeration test, so a listed id wins even
     * when the option also has applicable values.
     */
    protected List<OptionDelta> setCompilerOption(IConfiguration cfg, ITool iTool, IOption option, PIReader reader) {
        List<OptionDelta> result = new ArrayList<>();
        List<String> optionsCompiler = reader.getOptionsCC();
        String id = option.getId();
        if (id.startsWith(GNU_C_COMPILER_OPTION_INCLUDE_PATHS) || id.endsWith(GHS_C_COMPILER_OPTION_INCLUDE_PATHS)) {
            result.addAll(setIncludePaths(cfg, iTool, option, optionsCompiler, reader));
        } else if (id.startsWith(GNU_C_COMPILER_OPTION_INCLUDE_FILES)) {
            result.addAll(setIncludeFiles(cfg, iTool, option, optionsCompiler, reader));
        } else if (id.startsWith(GNU_C_COMPILER_OPTION_PREPROCESSOR_DEF_SYMBOLS) || id.endsWith(GHS_C_COMPILER_OPTION_PREPROCESSOR_DEF_SYMBOLS)) {
            result.addAll(setDefinedSymbolsPattern(cfg, iTool, option, optionsCompiler, reader));
        } else if (id.equals(GNU_C_COMPILER_OPTION_OTHER)) {
            result.addAll(setOtherOptions(cfg, iTool, option, optionsCompiler));
        } else if (id.startsWith(GNU_C_COMPILER_OPTION_PREPROCESSOR_UNDEF_SYMBOLS) || id.endsWith(GHS_C_COMPILER_OPTION_PREPROCESSOR_UNDEF_SYMBOLS)) {
            result.addAll(setPreprocessorUndef(cfg, iTool, option, optionsCompiler, reader));
        } else if (option.getApplicableValues().length > 0) {
            result.addAll(setEnumerationOption(cfg, iTool, option, optionsCompiler));
        } else if(TOOLCHAIN_SYSROOT_OPTION_NAME.equals(option.getName())) {
            result.add(setSystemRoot(cfg, iTool, option, findValue(SYSROOT_PATTERN, optionsCompiler)));
        }
        return result;
    }

    /**
     * Matching by substring lets vendor-prefixed tool ids such as ...gnu.tool.c.linker qualify.
     */
    private static boolean isLinker(String toolId) {
        return toolId.contains(TOOL_C_LINKER) || toolId.contains(TOOL_GHS_C_LINKER);
    }

    private static boolean isAssembler(String toolId) {
        return toolId.contains(TOOL_ASSEMBLER);
    }

    private static boolean isCCompiler(String toolId) {
        return toolId.contains(TOOL_C_COMPILER) || toolId.contains(TOOL_GHS_C_COMPILER);
    }

    /**
     * Symbols are not paths, so no project-location rewrite is done.
     */
    private List<OptionDelta> setDefinedSymbolsPattern(IConfiguration cfg, ITool iTool, IOption option, List<String> opValues, PIReader reader) {
        return setOptions(cfg, iTool, option, opValues, reader, DEFINED_SYMBOLS_PATTERN, null, D, false);
    }

    private List<OptionDelta> setPreprocessorUndef(IConfiguration cfg, ITool iTool, IOption option, List<String> opValues, PIReader reader) {
        return setOptions(cfg, iTool, option, opValues, reader, UNDEFINED_SYMBOLS_PATTERN, null, U, false);
    }

    /**
     * Scans the entries in order and stops at the first one with either prefix; a compiler "other"
     * entry is kept whole, while a start address entry loses its "-e " prefix.
     */
    protected List<OptionDelta> setOtherOptions(IConfiguration cfg, ITool tool, IOption option, List<String> options) {
        List<OptionDelta> result = new ArrayList<>();
        for (String value : options) {
            if (value.startsWith(OTHER_OPTIONS_PREFIX)) {
                result.add(new OptionDelta(cfg, tool, option, value));
                break;
            } else if (value.startsWith(GHS_START_ADDRESS_PREFIX)) {
                // replaceFirst takes a regex, but "-e " has no special characters, so it removes
                // the literal text.
                result.add(new OptionDelta(cfg, tool, option, value.replaceFirst(GHS_START_ADDRESS_PREFIX, EMPTY)));
                break;
            }
        }
        return result;
    }

    /**
     * Example: an entry "-lm -lc" gives findValue "-lm -lc ", which splits into -lm and -lc and
     * becomes the values m and c. An empty match adds nothing.
     */
    private List<OptionDelta> setLibraries(IConfiguration cfg, ITool tool, IOption option, List<String> options) {
        List<OptionDelta> result = new ArrayList<>();
        String optional = findValue(LIBRARY_NAME_PATTERN, options);
        if (!optional.equals(EMPTY)) {
            // String.split drops the trailing empty piece left by findValue's final space.
            String[] files = optional.split(SPACE);
            for (int i = 0; i < files.length; i++) {
                files[i] = files[i].replaceFirst(LIB, EMPTY);
            }
            result.add(new OptionDelta(cfg, tool, option, files));
            return result;
        }
        return result;
    }

    protected List<OptionDelta> setScriptFile(IConfiguration cfg, ITool iTool, IOption option, List<String> opValues, PIReader reader) {
        return setOptions(cfg, iTool, option, opValues, reader, SCRIPT_FILE_PATTERN, REPLACE_SCRIPT_FILE_PATTERN, T, true);
    }
    
    protected List<OptionDelta> setIncludePaths(IConfiguration cfg, ITool iTool, IOption option, List<String> opValues, PIReader reader) {
        return setOptions(cfg, iTool, option, opValues, reader, INCLUDE_PATH_PATTERN, REPLACE_INCLUDE_PATH_PATTERN, I, true);
    }
    
    protected List<OptionDelta> setIncludeFiles(IConfiguration cfg, ITool iTool, IOption option, List<String> opValues, PIReader reader) {
        // Include files use the -I symbol, so setPathsOptions quotes them and anchors them to the
        // project just like include paths.
        return setOptions(cfg, iTool, option, opValues, reader, INCLUDE_FILE_PATTERN, null, I, true);
    }
    
    protected List<OptionDelta> setLibrarySearchPath(IConfiguration cfg, ITool iTool, IOption option, List<String> opValues, PIReader reader) {
        return setOptions(cfg, iTool, option, opValues, reader, LIBRARY_SEARCH_PATH_PATTERN, null, L, true);
    }

    /**
     * Shared by the path, file and symbol setters. When isReplaceble is set, the matched text
     * goes through replaceOldProjectLocationToNewInString before the pattern is applied
     * again in setOption. mPattern is not read here.
     */
    protected List<OptionDelta> setOptions(IConfiguration cfg, ITool iTool, IOption option, List<String> opValues, PIReader reader, Pattern opPattern, Pattern mPattern, String opType, boolean isReplaceble) {
        List<OptionDelta> result = new ArrayList<>();
        // trim removes the trailing space that findValue adds after the last match.
        String optional = findValue(opPattern, opValues).trim();
        if (!optional.equals(EMPTY)) {
            if(isReplaceble) {
                // The whole text, so an old location that holds a space is replaced too.
                optional = replaceOldProjectLocationToNewInString(optional, cfg, reader);
            }
            // The same pattern that found the values is applied again to split the rewritten text
            // into single entries.
            result.add(setOption(opPattern, cfg, iTool, option, optional, opType));
        }
        return result;
    }

    /**
     * For every display value of the option, its command text is looked up through the enumerated
     * id; when any source string contains that text, the display value becomes a candidate. A
     * BuildException for one value is logged and that value is skipped.
     */
    protected List<OptionDelta> setEnumerationOption(IConfiguration cfg, IHoldsOptions holdsOptions, IOption iOption, List<String> values) {
        List<String> valuesToSet = new ArrayList<>();
        List<OptionDelta> result = new ArrayList<>();
        for (String optionValueFromGUI : iOption.getApplicableValues()) {
            try {
                String commandValue = iOption.getCommand(iOption.getEnumeratedId(optionValueFromGUI));
                for (String xmlValue : values) {
                    // An empty command is skipped, because every string contains "" and would make
                    // that value always match.
                    if (!commandValue.isEmpty() && xmlValue.contains(commandValue)) {
                        // The value is added once for each source string that matches, so
                        // duplicates can occur; they do not change which value is longest.
                        valuesToSet.add(optionValueFromGUI);
                    }
                }
            } catch (BuildException e) {
                PIActivator.getDefault().logError(e.getMessage());
            }
        }
        if (!valuesToSet.isEmpty()) {
            try {
                // Example: if both "Cortex-M" and "Cortex-M4" match because "-mcpu=cortex-m4"
                // contains both commands, the longer name Cortex-M4 is chosen.
                String valueToSet = processCollisionValues(cfg, holdsOptions, valuesToSet);
                String optionValueId = iOption.getEnumeratedId(valueToSet);
                result.add(new OptionDelta(cfg, holdsOptions, iOption, optionValueId));
            } catch (BuildException e) {
                PIActivator.getDefault().logError(e.getMessage());
            }
        }
        return result;
    }

    /**
     * Keeps the first longest string, because the comparison is strict and a later string of equal
     * length does not replace it; an empty list returns null.
     */
    protected static String processCollisionValues(IConfiguration cfg, IHoldsOptions holdsOptions, List<String> valuesToSet) {
        String valueToSet = null;
        int length = -1;
        for (String string : valuesToSet) {
            if (string.length() > length) {
                length = string.length();
                valueToSet = string;
            }
        }
        return valueToSet;
    }

    private static OptionDelta setSystemRoot(IConfiguration cfg, IHoldsOptions holdsOptions, IOption iOption, String value){
        return new OptionDelta(cfg, holdsOptions, iOption, value);
    }

    /**
     * Walks every match in the combined text. A LinkedHashSet keeps the first-seen order and drops
     * repeated values, so "-DA -DA" gives a single entry A.
     */
    protected OptionDelta setOption(Pattern pattern, IConfiguration cfg, ITool iTool, IOption option, String optional, String optionSymbol) {
        Matcher matcher = pattern.matcher(optional);
        Set<String> lines = new LinkedHashSet<>();
        while (matcher.find()) {
            String targetOption = null;
            // The symbol patterns have one group and the path patterns have two, so this test
            // decides between path handling and symbol stripping.
            if (matcher.groupCount() > 1) {
                setPathsOptions(cfg, optionSymbol, matcher, lines);
            } else {
                // replace removes every occurrence of the symbol, not only the leading one.
                targetOption = matcher.group(0).replace(optionSymbol, EMPTY); // In cases: "-D_S32K116", ":-D_WDOG_REG_PROT_FLAG", etc
            }
            if (targetOption != null) {
                // Group 0 of a symbol match that is not at the start includes the whitespace
                // before it, e.g. " -DB" becomes " B" and then B.
                if (targetOption.startsWith(SPACE)) {
                    targetOption = targetOption.substring(1); // remove space
                }
                lines.add(targetOption);
            }
        }
        // Builds a multi-value delta from the collected entries in insertion order.
        return new OptionDelta(cfg, iTool, option, lines.toArray(new String[lines.size()]));
    }

    /**
     * Adds a quoted value for each non-null group, and only for the -I, -T and -L symbols.
     * Relative paths without CDT variables are anchored to the project, and other paths are quoted
     * unchanged.
     */
    private static void setPathsOptions(IConfiguration cfg, String optionSymbol, Matcher matcher, Set<String> lines) {
        for (int i = 1; i <= matcher.groupCount(); i++) {
            if (I.equals(optionSymbol) || T.equals(optionSymbol) || L.equals(optionSymbol)) {
                String group = matcher.group(i);
                if (group != null) {
                    // Example: -I"..\src\inc" gives ../src/inc after the slash conversion, then
                    // src/inc, and is stored as "${ProjDirPath}/src/inc"; absoluteness is judged
                    // by the host file system's rules.
                    if(!isContainsCDTVars(cfg, group) && !Paths.get(group).isAbsolute()) {
                        lines.add(new StringBuilder(QUOTE).append(PROJ_DIR_PATH).append(SLASH).append(removePrefix(group.replace(BSLSH, SLASH))).append(QUOTE).toString());
                    } else {
                        lines.add(new StringBuilder(QUOTE).append(group).append(QUOTE).toString());
                    }
                }
            }
        }
    }

    /**
     * Strips any number of leading ../ and ./ segments, e.g. ../../lib/./x becomes lib/./x; only
     * leading segments are removed.
     */
    private static String removePrefix(String group) {
        while (group.startsWith("../") || group.startsWith("./")) {
            group = group.startsWith("../") ? group.substring(3, group.length()) : group.substring(2, group.length());
        }
        return group;
    }

    /**
     * True when the path contains the name of any CDT variable known for this configuration; the
     * check looks for the bare name as a substring.
     */
    private static boolean isContainsCDTVars(IConfiguration cfg, String group) {
        try {
            return Arrays.stream(CCorePlugin.getDefault().getCdtVariableManager().getVariables(ManagedBuildManager.getDescriptionForConfiguration(cfg))).filter(p -> group.contains(p.getName())).findAny().isPresent();
        }catch(Exception e) {
            PIActivator.getDefault().logError(e.getMessage());
        }
        return false;
    }
    
    /**
     * Appends the full match (group 0, flag included) of every match in every string, each
     * followed by one space; returns an empty string when nothing matches or the list is empty.
     */
    protected String findValue(Pattern pattern, List<String> values) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String string : values) {
            Matcher matcher = pattern.matcher(string);
            while(matcher.find()) {
                stringBuilder.append(matcher.group(0)).append(SPACE);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Toolchain-level options are handled before tool options, so their deltas come first in the
     * returned list.
     */
    @Override
    public List<OptionDelta> prepareChanges(IConfiguration cfg, PIReader piReader) {
        List<OptionDelta> result = new ArrayList<>();
        
        Arrays.stream(cfg.getToolChain().getOptions()).forEach(option -> result.addAll(setToolChainOption(cfg, option, piReader)));
        
        // Every option of every tool is offered to setToolOption, which ignores tools it cannot
        // classify.
        Arrays.stream(cfg.getToolChain().getTools()).forEach(tool ->
            Arrays.stream(tool.getOptions()).forEach(option -> result.addAll(setToolOption(cfg, tool, option, piReader)))
        );
        
        return result;
    }
}
