/*
 * Locates its folders from where its own classes were loaded and builds the osgi.bundles list and
 * the Equinox properties. It then starts the framework and calls Driver.run reflectively, with the
 * example bundle's class loader as context loader. Afterwards it saves the workspace, again
 * through reflection, and shuts the framework down in every case. Reflection is needed because
 * Driver and the resources API live in bundles, not on this class path.
 */
package com.ralvelor.s32ds.cle.cdt.project.info.example;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * The start: boots the headless Eclipse (Equinox) host in this JVM. It installs the platform bundles that Maven copied
 * to {@code example/target/bundles} and the directory bundles {@code stubs/target/classes},
 * {@code plugin/target/classes} and {@code example/target/classes}, with a fresh workspace in a temporary folder, calls
 * {@code Driver.run(String[])} inside the bundle {@code example}, saves the workspace and shuts the framework down.
 * Its only class-path dependency is {@code org.eclipse.osgi}.
 */
public class Main {

    private static final String DRIVER = "com.ralvelor.s32ds.cle.cdt.project.info.example.Driver";

    public static void main(String[] args) throws Exception {
        // For example/target/classes, target is example/target and repo, two parents above target,
        // is the repository root.
        Path classes = Path.of(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Path target = classes.getParent();
        Path repo = target.getParent().getParent();
        // A new workspace per run, so no project from an earlier run is in the way of the import.
        Path workspace = Files.createTempDirectory("pi-workspace");

        List<String> bundles = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable.
        File[] jars = target.resolve("bundles").toFile().listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars == null) {
            throw new IllegalStateException("no bundles in " + target.resolve("bundles"));
        }
        for (File jar : jars) {
            String name = jar.getName();
            if (name.startsWith("org.eclipse.osgi-")) {
                continue; // the framework itself, already on the class path
            }
            String start = "";
            // SCR and equinox.common start at level 2, ahead of the rest, and core.runtime starts
            // at the default level. Other jars are installed without a start mark.
            if (name.startsWith("org.apache.felix.scr-") || name.startsWith("org.eclipse.equinox.common-")) {
                start = "@2:start";
            } else if (name.startsWith("org.eclipse.core.runtime-")) {
                start = "@start";
            }
            // The reference: prefix installs the bundle in place rather than copying it into the
            // configuration area.
            bundles.add("reference:" + jar.toURI() + start);
        }
        // The stubs, the plug-in and this example are installed as folder bundles straight from
        // their compiled classes.
        for (Path dir : List.of(repo.resolve("stubs/target/classes"), repo.resolve("plugin/target/classes"), classes)) {
            bundles.add("reference:" + dir.toUri());
        }

        Map<String, String> props = new HashMap<>();
        props.put("osgi.bundles", String.join(",", bundles));
        // Marked bundles without a level get 4, and the framework climbs to 6, so each of them is
        // started.
        props.put("osgi.bundles.defaultStartLevel", "4");
        props.put("osgi.startLevel", "6");
        props.put("osgi.install.area", target.toUri().toString());
        props.put("osgi.instance.area", workspace.toUri().toString());
        props.put("osgi.configuration.area", workspace.resolve(".configuration").toUri().toString());
        props.put("osgi.clean", "true");

        int code;
        try {
            EclipseStarter.setInitialProperties(props);
            BundleContext context = EclipseStarter.startup(new String[0], null);
            // Loading Driver through the example bundle makes its imports resolve against the
            // installed bundles. The context loader is restored in finally even if run throws.
            Class<?> driver = bundle(context, "example").loadClass(DRIVER);
            Thread thread = Thread.currentThread();
            ClassLoader previous = thread.getContextClassLoader();
            thread.setContextClassLoader(driver.getClassLoader());
            try {
                // Casting args to Object passes the array as the single parameter instead of
                // spreading it into varargs.
                code = (Integer) driver.getMethod("run", String[].class).invoke(null, (Object) args);
            } finally {
                thread.setContextClassLoader(previous);
            }
            // The save runs only after run returns normally; an exception skips it but still
            // reaches the shutdown in finally.
            Bundle resources = bundle(context, "org.eclipse.core.resources");
            Object ws = resources.loadClass("org.eclipse.core.resources.ResourcesPlugin").getMethod("getWorkspace")
                    .invoke(null);
            Class<?> monitor = resources.loadClass("org.eclipse.core.runtime.IProgressMonitor");
            resources.loadClass("org.eclipse.core.resources.IWorkspace").getMethod("save", boolean.class, monitor)
                    .invoke(ws, true, null);
        } finally {
            EclipseStarter.shutdown();
            System.out.println("framework shut down");
        }
        // The exit code is what Start checks for 0.
        System.exit(code);
    }

    /**
     * Returns the first bundle with this symbolic name and throws when none is installed.
     */
    private static Bundle bundle(BundleContext context, String symbolicName) {
        for (Bundle bundle : context.getBundles()) {
            if (symbolicName.equals(bundle.getSymbolicName())) {
                return bundle;
            }
        }
        throw new IllegalStateException("bundle not installed: " + symbolicName);
    }
}
