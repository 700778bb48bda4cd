/* Stand-in for CDT's core plug-in (see README): its CDT variable and build environment managers. */
package org.eclipse.cdt.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.cdt.core.cdtvariables.CdtVariableException;
import org.eclipse.cdt.core.cdtvariables.ICdtVariable;
import org.eclipse.cdt.core.cdtvariables.ICdtVariableManager;
import org.eclipse.cdt.core.envvar.IContributedEnvironment;
import org.eclipse.cdt.core.envvar.IEnvironmentVariable;
import org.eclipse.cdt.core.envvar.IEnvironmentVariableManager;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.core.resources.IProject;

public class CCorePlugin {
	public static final String PLUGIN_ID = "org.eclipse.cdt.core";

	private static final CCorePlugin INSTANCE = new CCorePlugin();
	private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]+)\\}");

	/** The contributed environment variables, per configuration description id. */
	private final Map<String, Map<String, IEnvironmentVariable>> environments = new ConcurrentHashMap<>();

	private final IContributedEnvironment contributedEnvironment = new IContributedEnvironment() {
		@Override
		public IEnvironmentVariable addVariable(IEnvironmentVariable var, ICConfigurationDescription des) {
			environments.computeIfAbsent(des.getId(), k -> new ConcurrentHashMap<>()).put(var.getName(), var);
			return var;
		}

		@Override
		public IEnvironmentVariable[] getVariables(ICConfigurationDescription des) {
			return environments.getOrDefault(des.getId(), Map.of()).values().toArray(new IEnvironmentVariable[0]);
		}
	};

	/**
	 * Resolves ${ProjDirPath}, ${ProjName}, ${ConfigName} and the contributed environment
	 * variables of a configuration; any other variable takes the value given for unknown ones.
	 */
	private final ICdtVariableManager variableManager = new ICdtVariableManager() {
		// The list delimiter is ignored in this stub, whereas CDT uses it to join the values of
		// list-typed variables into one string.
		@Override
		public String resolveValue(String value, String nonexistentMacrosValue, String listDelimiter,
				ICConfigurationDescription cfg) throws CdtVariableException {
			// This stub resolves only the contributed environment, ProjName, ConfigName and
			// ProjDirPath, and with a null configuration none of them; CDT's manager also resolves
			// its workspace-level and built-in variables.
			Map<String, String> values = values(cfg);
			Matcher m = VARIABLE.matcher(value);
			StringBuilder sb = new StringBuilder();
			while (m.find()) {
				String resolved = values.get(m.group(1));
				if (resolved == null) {
					if (nonexistentMacrosValue == null) {
						throw new CdtVariableException("Cannot resolve the variable " + m.group(1));
					}
					resolved = nonexistentMacrosValue;
				}
				m.appendReplacement(sb, Matcher.quoteReplacement(resolved));
			}
			return m.appendTail(sb).toString();
		}

		@Override
		public ICdtVariable[] getVariables(ICConfigurationDescription cfg) {
			return values(cfg).entrySet().stream().map(e -> new ICdtVariable() {
				@Override
				public String getName() {
					return e.getKey();
				}
			}).toArray(ICdtVariable[]::new);
		}

		private Map<String, String> values(ICConfigurationDescription cfg) {
			Map<String, String> values = new ConcurrentHashMap<>();
			if (cfg == null) {
				return values;
			}
			for (IEnvironmentVariable var : contributedEnvironment.getVariables(cfg)) {
				values.put(var.getName(), var.getValue());
			}
			IProject project = cfg.getProjectDescription().getProject();
			values.put("ProjName", project.getName());
			values.put("ConfigName", cfg.getName());
			if (project.getLocation() != null) {
				values.put("ProjDirPath", project.getLocation().toOSString());
			}
			return values;
		}
	};

	public static CCorePlugin getDefault() {
		return INSTANCE;
	}

	public ICdtVariableManager getCdtVariableManager() {
		return variableManager;
	}

	public IEnvironmentVariableManager getBuildEnvironmentManager() {
		return () -> contributedEnvironment;
	}
}
