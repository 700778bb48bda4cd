/*
 * Turns IAR compiler, assembler and linker command-line lines held by a PIReader into CDT option
 * changes for IAR ARM toolchains that use v5.4.0/v6.1.0 or v8.0.0 option ids. The constructor
 * fills three regex tables keyed by option id. prepareChanges walks every tool option, picks that
 * tool kind's lines through getOpts and matches them in processToolOption. Only after all tool
 * deltas are gathered does createTCOptions derive toolchain-level CPU, FPU and NEON deltas,
 * because it reads captured values back from that same list through getValue. Path values are
 * moved to the new project location by the interface's default method.
 */
package com.ralvelor.s32ds.cle.cdt.project.info.core.imports.processors;

import com.ralvelor.s32ds.cle.cdt.project.info.core.exports.toolchains.ToolchainMetadata;
import com.ralvelor.s32ds.cle.cdt.project.info.core.imports.PIReader;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.PIActivator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.cdt.managedbuilder.core.BuildException;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.ITool;
import org.eclipse.cdt.managedbuilder.core.IToolChain;

/**
 * IOptionProcessor for the IAR toolchain
 *
 */
public class IARToolchainOptionProcessor implements IOptionProcessor, ToolchainMetadata {

	/**
	 * Ids of boolean linker flags: processToolOption sets each to true when any line matches the
	 * pattern that attr2Attribute links to it.
	 */
	private static final String MAP_FILE_V7 = "iar.arm.toolchain.linker.option.mapFile.v5.4.0";
	private static final String MAP_FILE_V8 = "iar.arm.toolchain.linker.option.mapFile.v8.0.0";
	private static final String ENTRY_OVERRIDE_V7 = "iar.arm.toolchain.linker.option.entryOverride.v5.4.0";
	private static final String ENTRY_OVERRIDE_V8 = "iar.arm.toolchain.linker.option.entryOverride.v8.0.0";
	/**
	 * Put around each include path so that a path containing spaces stays one argument.
	 */
	private static final String QUOTE = "\"";
	
	/**
	 * Field initializers run before the constructor body, so the maps declared below already exist
	 * here. Keys of patterns and pathPatterns must equal option ids exactly, because
	 * processToolOption looks them up with containsKey.
	 */
	public IARToolchainOptionProcessor() {
		
		patterns.put("iar.arm.toolchain.assembler.option.cpu.v5.4.0", Pattern.compile("--cpu (.*)"));
		patterns.put("iar.arm.toolchain.assembler.option.fpu.v5.4.0", Pattern.compile("--fpu (.*)"));
		// Group 1 captures the sign after -s, either + or -.
		patterns.put("iar.arm.toolchain.assembler.option.caseSensitiveSymbols.v5.4.0", Pattern.compile("-s(\\+|-)"));
		patterns.put("iar.arm.toolchain.assembler.option.debugInfo.v5.4.0", Pattern.compile("-r"));

		patterns.put("iar.arm.toolchain.compiler.option.endian.v5.4.0", Pattern.compile("--endian (.*)"));
		// Group 1 takes the start of the line or a space, so a -D inside another token is not
		// matched. The symbol is group 2, which the PREPROCESSOR_SYMBOLS branch reads. For "-DFOO
		// -DBAR=1" repeated find yields FOO and then BAR=1.
		patterns.put("iar.arm.toolchain.compiler.option.defines.v5.4.0", Pattern.compile("(^|\\s)-D([^ ]+)"));
		patterns.put("iar.arm.toolchain.compiler.option.language.v6.1.0", Pattern.compile("---AUTO"));
		patterns.put("iar.arm.toolchain.compiler.option.cpuMode.v5.4.0",
				Pattern.compile("--cpu_mode arm|--cpu_mode thumb"));
		// The alternatives are tried left to right, so find matches "-Ohs" as "-Oh". The
		// enumerated branch still compares the whole line against each enum command.
		patterns.put("iar.arm.toolchain.compiler.option.optLevel.v5.4.0",
				Pattern.compile("-On|-Ol|-Om|-Ohz|-Oh|-Ohs"));
		patterns.put("iar.arm.toolchain.compiler.option.languageConformance.v6.1.0", Pattern.compile("-e|--strict"));
		patterns.put(MAP_FILE_V7, Pattern.compile("--map \"(.*)\""));

		patterns.put("iar.arm.toolchain.compiler.option.optCSE.v5.4.0", Pattern.compile("--no_cse"));
		patterns.put("iar.arm.toolchain.compiler.option.optUnroll.v5.4.0", Pattern.compile("--no_unroll"));
		patterns.put("iar.arm.toolchain.compiler.option.optInline.v5.4.0", Pattern.compile("--no_inline"));
		patterns.put("iar.arm.toolchain.compiler.option.optCodeMotion.v5.4.0", Pattern.compile("--no_code_motion"));
		patterns.put("iar.arm.toolchain.compiler.option.optAliasAnalysis.v5.4.0", Pattern.compile("--no_tbaa"));
		patterns.put("iar.arm.toolchain.compiler.option.optStaticClustering.v5.4.0",
				Pattern.compile("--no_clustering"));
		patterns.put("iar.arm.toolchain.compiler.option.optScheduling.v5.4.0", Pattern.compile("--no_scheduling"));

		patterns.put("iar.arm.toolchain.linker.option.programEntry.v5.4.0", Pattern.compile("--entry (.*)"));
		patterns.put("iar.arm.toolchain.compiler.option.suppress.v5.4.0", Pattern.compile("--diag_suppress (.*)"));
		patterns.put("iar.arm.toolchain.linker.option.wrapDiagnostics", Pattern.compile("--no_wrap_diagnostics"));
		

		// Matches either a quoted path in group 1 or an unquoted one up to the next space in group
		// 2, with an optional space after -I.
		pathPatterns.put("iar.arm.toolchain.compiler.option.incPaths.v5.4.0",
				Pattern.compile("-I ?\"([^\"]+)\"|-I ?([^ ]+)"));
		pathPatterns.put("iar.arm.toolchain.compiler.option.dlibConfig.v5.4.0", Pattern.compile("--dlib_config (.*)"));
		pathPatterns.put("iar.arm.toolchain.linker.option.icfFile.v5.4.0", Pattern.compile("--config \"(.*)\""));
		
		// The entry override flag is driven by the program entry pattern, while the map file flag
		// uses its own pattern.
		attr2Attribute.put(ENTRY_OVERRIDE_V7, "iar.arm.toolchain.linker.option.programEntry.v5.4.0");
		attr2Attribute.put(MAP_FILE_V7, MAP_FILE_V7);

		patterns.put("iar.arm.toolchain.assembler.option.cpu.v8.0.0", Pattern.compile("--cpu (.*)"));
		patterns.put("iar.arm.toolchain.assembler.option.fpu.v8.0.0", Pattern.compile("--fpu (.*)"));
		patterns.put("iar.arm.toolchain.assembler.option.caseSensitiveSymbols.v8.0.0", Pattern.compile("-s(\\+|-)"));
		patterns.put("iar.arm.toolchain.assembler.option.debugInfo.v8.0.0", Pattern.compile("-r"));

		patterns.put("iar.arm.toolchain.compiler.option.endian.v8.0.0", Pattern.compile("--endian (.*)"));
		patterns.put("iar.arm.toolchain.compiler.option.defines.v8.0.0", Pattern.compile("(^|\\s)-D([^ ]+)"));
		patterns.put("iar.arm.toolchain.compiler.option.language.v8.0.0", Pattern.compile("---AUTO|--c++"));
		patterns.put("iar.arm.toolchain.compiler.option.cpuMode.v8.0.0",
				Pattern.compile("--cpu_mode arm|--cpu_mode thumb"));
		patterns.put("iar.arm.toolchain.compiler.option.optLevel.v8.0.0",
				Pattern.compile("-On|-Ol|-Om|-Ohz|-Oh|-Ohs"));
		patterns.put("iar.arm.toolchain.compiler.option.languageConformance.v8.0.0", Pattern.compile("-e|--strict"));
		patterns.put(MAP_FILE_V8, Pattern.compile("--map \"(.*)\""));

		patterns.put("iar.arm.toolchain.compiler.option.optCSE.v8.0.0", Pattern.compile("--no_cse"));
		patterns.put("iar.arm.toolchain.compiler.option.optUnroll.v8.0.0", Pattern.compile("--no_unroll"));
		patterns.put("iar.arm.toolchain.compiler.option.optInline.v8.0.0", Pattern.compile("--no_inline"));
		patterns.put("iar.arm.toolchain.compiler.option.optCodeMotion.v8.0.0", Pattern.compile("--no_code_motion"));
		patterns.put("iar.arm.toolchain.compiler.option.optAliasAnalysis.v8.0.0", Pattern.compile("--no_tbaa"));
		patterns.put("iar.arm.toolchain.compiler.option.optStaticClustering.v8.0.0",
				Pattern.compile("--no_clustering"));
		patterns.put("iar.arm.toolchain.compiler.option.optScheduling.v8.0.0", Pattern.compile("--no_scheduling"));

		patterns.put("iar.arm.toolchain.linker.option.programEntry.v8.0.0", Pattern.compile("--entry (.*)"));
		patterns.put("iar.arm.toolchain.compiler.option.suppress.v8.0.0", Pattern.compile("--diag_suppress (.*)"));
		patterns.put("iar.arm.toolchain.linker.option.wrapDiagnostics.v8.0.0",
				Pattern.compile("--no_wrap_diagnostics"));

		pathPatterns.put("iar.arm.toolchain.compiler.option.incPaths.v8.0.0",
				Pattern.compile("-I ?\"([^\"]+)\"|-I ?([^ ]+)"));
		pathPatterns.put("iar.arm.toolchain.compiler.option.dlibConfig.v8.0.0", Pattern.compile("--dlib_config (.*)"));
		pathPatterns.put("iar.arm.toolchain.linker.option.icfFile.v8.0.0", Pattern.compile("--config \"(.*)\""));

		attr2Attribute.put(ENTRY_OVERRIDE_V8, "iar.arm.toolchain.linker.option.programEntry.v8.0.0");
		attr2Attribute.put(MAP_FILE_V8, MAP_FILE_V8);

	}

	/**
	 * Maps a boolean option id to the patterns key whose presence in any line turns that option
	 * on.
	 */
	private final Map<String, String> attr2Attribute = new HashMap<String, String>();
	/**
	 * Option id to the regex whose captured text is used as the value without change.
	 */
	private final Map<String, Pattern> patterns = new HashMap<>();
	/**
	 * Option id to the regex for path values, which are rewritten to the new project location
	 * before use.
	 */
	private final Map<String, Pattern> pathPatterns = new HashMap<>();


	/**
	 * Every option of every tool in the configuration's toolchain is tried, and options with no
	 * matching line give null and are dropped. A BuildException while deriving toolchain options
	 * is logged, and the tool deltas already gathered are still returned.
	 */
	@Override
	public List<OptionDelta> prepareChanges(final IConfiguration cfg, final PIReader piReader) {
		final  List<OptionDelta> result = new ArrayList<>();
		final ITool[] tools = cfg.getToolChain().getTools();

		Arrays.stream(tools)
			.forEach(tool -> {
		Arrays.stream(tool.getOptions())
			.map(option -> processToolOption(cfg, tool, option, piReader))
			.filter(delta -> delta != null)
			.forEach(delta -> result.add(delta)); });
		
		try {
			// Must run after the tool loop, since it reads the captured CPU and FPU values out of
			// result.
			createTCOptions(cfg, result);
			
		} catch (BuildException e) {
			PIActivator.getDefault().logError(e.getMessage());
		}
		
		return result;
	}

	/**
	 * The compiler's captured value wins and the assembler's is the fallback. The text is treated
	 * as an enum name and turned into its enumerated id on the toolchain option named by tcOptId.
	 * Nothing is added when neither tool gave a value.
	 */
	private static void setTcCpu(final IConfiguration cfg, final List<OptionDelta> result, 
			String tcOptId, String ccOptId, String asmOptId) throws BuildException {
		
		// getValue matches by id prefix and returns the value of the first such delta in list
		// order.
		Object val = getValue(result, ccOptId) == null ? getValue(result, asmOptId) : getValue(result, ccOptId);
	
			if (val != null) {
				IOption option = cfg.getToolChain().getOptionBySuperClassId(tcOptId);
				String value = option.getEnumeratedId((String)val);
				result.add(new OptionDelta(cfg, cfg.getToolChain(), option, value));
			}
	}
	
	/**
	 * Unlike setTcCpu, the captured text is compared with each enum value's command. A delta with
	 * that enum id is added for every value whose command equals the text exactly.
	 */
	private static void setTc7Fpu(final IConfiguration cfg, final List<OptionDelta> result, 
			String tcOptId, String ccOptId, String asmOptId) throws BuildException {
		
		Object val = getValue(result, ccOptId) == null ? getValue(result, asmOptId) : getValue(result, ccOptId);
	
			if (val != null) {
				IOption option = cfg.getToolChain().getOptionBySuperClassId(tcOptId);
				for(String name: option.getApplicableValues()) {
					String enumId = option.getEnumeratedId(name);
					String command = option.getEnumCommand(enumId);
					if(command.equals(val)) {
						result.add(new OptionDelta(cfg, cfg.getToolChain(), option, enumId));
					}
				}
			}
	}
	
	/**
	 * FPU names captured for v8 are looked up in a fixed table of enumerated ids, so "VFPv5_dp"
	 * gives the kVFPv5d16 id.
	 */
	private static void setTc8Fpu(final IConfiguration cfg, final List<OptionDelta> result, 
			String tcOptId, String ccOptId, String asmOptId) {
		
		Object val = getValue(result, ccOptId) == null ? getValue(result, asmOptId) : getValue(result, ccOptId);
	
			if (val != null) {
				IOption option = cfg.getToolChain().getOptionBySuperClassId(tcOptId);
				Map<String, String> map = new HashMap<>();
				map.put("None", "iar.arm.toolchain.option.OGFpuProcessor::descriptor.TaChipInfo::PossibleFPUs::kNoFpu.v8.0.0");
				map.put("VFPv1", "iar.arm.toolchain.option.OGFpuProcessor::descriptor.TaChipInfo::PossibleFPUs::kVFPv1.v8.0.0"); 
				map.put("VFPv2", "iar.arm.toolchain.option.OGFpuProcessor::descriptor.TaChipInfo::PossibleFPUs::kVFPv2.v8.0.0");
				map.put("VFPv3", "iar.arm.toolchain.option.OGFpuProcessor::descriptor.TaChipInfo::PossibleFPUs::kVFPv3.v8.0.0");
				map.put("VFPv4_sp", "iar.arm.toolchain.option.OGFpuProcessor::descriptor.TaChipInfo::PossibleFPUs::kVFPv4sp.v8.0.0");
				map.put("VFPv4", "iar.arm.toolchain.option.OGFpuProcessor::descriptor.TaChipInfo::PossibleFPUs::kVFPv4.v8.0.0");
				map.put("VFPv5_sp", "iar.arm.toolchain.option.OGFpuProcessor::descriptor.TaChipInfo::PossibleFPUs::kVFPv5sp.v8.0.0");
				map.put("VFPv5_dp", "iar.arm.toolchain.option.OGFpuProcessor::descriptor.TaChipInfo::PossibleFPUs::kVFPv5d16.v8.0.0");
				map.put("VFP9-S", "iar.arm.toolchain.option.OGFpuProcessor::descriptor.TaChipInfo::PossibleFPUs::kVFP9S.v8.0.0");
				
				String value = map.get(val);
				result.add(new OptionDelta(cfg, cfg.getToolChain(), option, value));
			}
	}

	
	/**
	 * Handles the v7 and v8 ids in one pass. The CPU and FPU helpers for a generation with no
	 * deltas in result find no value and add nothing.
	 */
	private static void createTCOptions(final IConfiguration cfg,  final List<OptionDelta> result) throws BuildException {
		
		// CPU (for v7 and v8)
		setTcCpu(cfg, result, "iar.arm.toolchain.option.cpuCore.v5.4.0",
				"iar.arm.toolchain.compiler.option.cpu.v5.4.0",
				"iar.arm.toolchain.assembler.option.cpu.v5.4.0");
		
		setTcCpu(cfg, result, "iar.arm.toolchain.option.OGProcessor::descriptor.v8.0.0",
				"iar.arm.toolchain.compiler.option.cpu.v8.0.0",
				"iar.arm.toolchain.assembler.option.cpu.v8.0.0");
		
				  
		// FPU (for v7 and v8)
		setTc7Fpu(cfg, result, "iar.arm.toolchain.option.fpu.v5.4.0",
				"iar.arm.toolchain.compiler.option.fpu.v5.4.0",
				"iar.arm.toolchain.assembler.option.fpu.v5.4.0");
		
		setTc8Fpu(cfg, result, "iar.arm.toolchain.option.OGFpuProcessor::descriptor.v8.0.0",
				"iar.arm.toolchain.compiler.option.fpu.v8.0.0",
				"iar.arm.toolchain.assembler.option.fpu.v8.0.0");
		
		  
		// NEON (for v8)
		IOption useNeonOption = cfg.getToolChain()
				.getOptionBySuperClassId("iar.arm.toolchain.option.OGFpuProcessor::useNEON.v8.0.0");
		// Skipped when the toolchain has no such option or the option has no default.
		if (useNeonOption != null) {
			Object useNeonOptionDefaultValue = useNeonOption.getDefaultValue();
			if (useNeonOptionDefaultValue != null) {
				// Two deltas for the same option are added, first the negated default and then the
				// default, so the later one in the list carries the default. With a default of
				// false this adds true, then false.
				result.add(new OptionDelta(cfg, cfg.getToolChain(), useNeonOption, !((Boolean) useNeonOptionDefaultValue).booleanValue()));
				result.add(new OptionDelta(cfg, cfg.getToolChain(), useNeonOption, useNeonOptionDefaultValue));
			}
		}
	}
	
	/**
	 * private method to get the value of the first option whose id starts with the requested option id
	 * @param result the list of OptionDelta
	 * @param optionId the id which value should be found
	 * @return the value of the found option
	 */
	private static Object getValue(final List<OptionDelta> result, final String optionId) {
		// Only the first delta whose id starts with optionId counts, and any later one with the
		// same prefix is ignored.
		for (OptionDelta d : result) {
			if (d.getOption().getId().startsWith(optionId)) {
				return d.getValue();
			}
		}
		return null;
	}
	
	/**
	 * private method to process one option
	 * @param cfg    the IConfiguration, used in the OptionDelta constructor
	 * @param tool   to which tool of the toolchain belongs this option
	 * @param option the option which should be processed
	 * @param piReader project Information reader 
	 * @return a OptionDelta object if from prepared lines is processed
	 */
	private OptionDelta processToolOption(final IConfiguration cfg, final ITool tool, final IOption option,
			final PIReader piReader) {
		final String optionId = option.getId();
		// Holds the boolean result. The values list below instead collects PREPROCESSOR_SYMBOLS
		// and INCLUDE_PATH entries, which are returned at the end.
		boolean value = false;
		// this list is used to save information for multi-value option
		final List<String> values = new ArrayList<>();
		// These four flags always produce a delta, false when no line of the tool matches, so an
		// absent flag is written as false.
		if ((ENTRY_OVERRIDE_V7.equals(optionId) || ENTRY_OVERRIDE_V8.equals(optionId))
				|| (MAP_FILE_V7.equals(optionId) || MAP_FILE_V8.equals(optionId))) {
			// enabled when the related option is present on any line
			for (final String optionLine : getOpts(tool, piReader)) {
				Matcher matcher = patterns.get(attr2Attribute.get(option.getId())).matcher(optionLine);
				if (matcher.find()) {
					value = true;
					break;
				}
			}
			return new OptionDelta(cfg, tool, option, value);
		}
		
		// Lines are tried in order, and the first matching line decides STRING, BOOLEAN,
		// ENUMERATED and STRING_LIST options. PREPROCESSOR_SYMBOLS keep scanning instead, so
		// symbols from all lines add up.
		if (patterns.containsKey(optionId)) {
			for (final String optionLine : getOpts(tool, piReader)) {

				final Matcher matcher = patterns.get(optionId).matcher(optionLine);
				if (!matcher.find()) {
					continue;
				}
				try {
					// Uses the captured remainder of the line, so "--endian little" gives
					// "little".
					if (option.getValueType() == IOption.STRING) {
						final String value_first = matcher.group(1);
						return new OptionDelta(cfg, tool, option, value_first);
					}

					if (option.getValueType() == IOption.BOOLEAN) {
						// Any matching line other than one exactly equal to the false command
						// counts as true.
						value = !optionLine.equals(option.getCommandFalse());
						return new OptionDelta(cfg, tool, option, value);
					}

					// The whole line must equal an enum command. If none does, nothing is returned
					// and later lines are tried.
					if (option.getValueType() == IOption.ENUMERATED) {
						for (String name : option.getApplicableValues()) {
							String enumId = option.getEnumeratedId(name);
							String command = option.getEnumCommand(enumId);
							if (optionLine.equals(command)) {
								return new OptionDelta(cfg, tool, option, enumId);
								}
							}
					}

					if (option.getValueType() == IOption.STRING_LIST) {
						final String value_first = matcher.group(1);
						if (value_first != null) {
							final List<String> valuesStr = new ArrayList<>();
							valuesStr.add(value_first);
							// Only further matches in the same line are collected, and later lines
							// are not read for this option.
							while (matcher.find()) {
								valuesStr.add(matcher.group(1));
							}
							return new OptionDelta(cfg, tool, option, valuesStr.toArray(new String[valuesStr.size()]));
						}
					}
					// For preprocessor symbol options the value is in the second capturing group
					// because quotes are not expected
					if (option.getValueType() == IOption.PREPROCESSOR_SYMBOLS) {
						final String value_first = matcher.group(2);
						if (value_first != null) {
							values.add(value_first);
							// Later matching lines add to the same list, and the result is built
							// after every line has been read.
							while (matcher.find()) {
								values.add(matcher.group(2));
							}
						}
					}
				} catch (BuildException e) {
					PIActivator.getDefault().logError(e.getMessage());
				}
			}
		}
		// Runs for ids in pathPatterns over the same line list, after the patterns branch found
		// nothing to return.
		if (pathPatterns.containsKey(optionId)) {
			for (String optionLine : getOpts(tool, piReader)) {

				final Matcher matcher = pathPatterns.get(option.getId()).matcher(optionLine);
				if (!matcher.find()) {
					continue;
				}

				try {
					if (option.getValueType() == IOption.INCLUDE_PATH) {
						// Group 1 holds a quoted path, group 2 an unquoted one. Each path is rewritten
						// to the new project location and quoted, and paths from all lines accumulate.
						do {
							String value_first = matcher.group(1) != null ? matcher.group(1) : matcher.group(2);
							if (value_first != null) {
								// With old location C:/a/p and new D:/w/p, the path C:/a/p/inc is
								// stored as "D:/w/p/inc" including the quotes.
								values.add(QUOTE + replaceOldProjectLocationToNewInString(value_first, cfg, piReader) + QUOTE);
							}
						} while (matcher.find());
					}

					// Single path options take the first matching line, rewritten to the new
					// location; for --config "C:/a/p/x.icf" group 1 is C:/a/p/x.icf.
					if (option.getValueType() == IOption.STRING) {
						String value_first = matcher.group(1);
						return new OptionDelta(cfg, tool, option,
								replaceOldProjectLocationToNewInString(value_first, cfg, piReader));
					}
				} catch (BuildException e) {
					PIActivator.getDefault().logError(e.getMessage());
				}
			}
		}

		// Null means no change for this option, and prepareChanges filters it out.
		return values.isEmpty() ? null
				: new OptionDelta(cfg, tool, option, values.toArray(new String[values.size()]));
	}

	/**
	 * private method to get the list of the option lines from the PIReader depends on the tool
	 * @param tool for which tool should be selected the lines
	 * @param piReader where from should be get the lines
	 * @return the matching list of lines
	 */
	private List<String> getOpts(final ITool tool, final PIReader piReader) {
		// Compiler is checked first, then assembler, then linker. A tool matching none logs a
		// warning and yields no lines, so its options get no value deltas.
		if (isCCompiler(tool)) {
			return piReader.getOptionsCC();
		}

		if (isAssembler(tool)) {
			return piReader.getOptionsASM();
		}

		if (isLinker(tool)) {
			return piReader.getOptionsLinker();
		}

		PIActivator.getDefault()
				.logWarning(new StringBuilder().append("Unknown tool: ").append(tool).append(" (")
						.append(tool.getId()).append(")").toString());
		return Collections.emptyList();
	}

	/**
	 * Either of the two id prefixes marks a tool as an assembler, since the double negation is an
	 * or of the two startsWith tests.
	 */
	@Override
	public boolean isAssembler(final ITool tool) {
		final String toolId = tool.getId();
		return !(!toolId.startsWith("iar.arm.toolchain.assembler.v5.4.0") && 
				!toolId.startsWith("iar.arm.toolchain.assembler.v8.0.0"));
	}

	@Override
	public boolean isCCompiler(final ITool tool) {
		final String toolId = tool.getId();
		// The compiler prefixes are v5.4.1 and v8.0.0, tested as an or in the same way.
		return !(!toolId.startsWith("iar.arm.toolchain.compiler.v5.4.1") && 
				!toolId.startsWith("iar.arm.toolchain.compiler.v8.0.0"));
	}

	@Override
	public boolean isLinker(final ITool tool) {
		final String toolId = tool.getId();
		// A tool is a linker when its id starts with either the v5.4.0 or the v8.0.0 linker
		// prefix.
		return !(!toolId.startsWith("iar.arm.toolchain.linker.v5.4.0") && 
				!toolId.startsWith("iar.arm.toolchain.linker.v8.0.0"));
	}

	/**
	 * Accepts toolchains whose id starts with the v6.1.0 or the v8.0.0 prefix.
	 */
	@Override
	public boolean isFits(final IToolChain toolchain) {

		return !(!toolchain.getId().startsWith("iar.arm.toolchain.v6.1.0") &&
				!toolchain.getId().startsWith("iar.arm.toolchain.v8.0.0"));
	}

}
