/*
 * Starts Mixin, adds the mod's mixin configs and then defines every class under a set of package
 * prefixes itself. Each such class's bytes are read from the parent's class path, run through the
 * Mixin transformer and defined with a code source that points at the class path entry they came
 * from. launch must run first: it sets the side, adds configs, moves Mixin to the default phase,
 * builds the transformer and stores the loader in a static field that the nested Service uses to
 * resolve classes for Mixin.
 */
package example;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.IConsumer;

/**
 * The game's class loader, as Fabric Loader's: the stand-ins, the mod and the example are loaded
 * through sponge-mixin's transformer with the mod's mixin configs; everything else comes from the
 * parent. Its mixin service and global properties are registered in example-resources/META-INF/services.
 */
public final class MixinLoader extends ClassLoader {
    /**
     * Plain string prefixes, so a name is handled here only if it starts with one of them; all
     * other names go to the parent untouched.
     */
    private static final List<String> OWN = List.of("net.minecraft.", "net.fabricmc.", "com.mojang.", "torveno.", "com.zennolor.", "example.");
    /**
     * Set once by launch and read by Service.findClass; it stays null until launch assigns it.
     */
    private static MixinLoader loader;
    /**
     * Made after all configs are added, so it holds every mixin those configs select.
     */
    private final IMixinTransformer transformer;

    private MixinLoader(ClassLoader parent, IMixinTransformer transformer) {
        super(parent);
        this.transformer = transformer;
    }

    /**
     * Applies the mod's mixin configs (client ones only in single player) and runs main inside the loader.
     */
    public static void launch(String main, Iterable<JsonElement> configs, boolean dedicated, String[] args) throws ReflectiveOperationException {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(dedicated ? MixinEnvironment.Side.SERVER : MixinEnvironment.Side.CLIENT);
        for (JsonElement e : configs) {
            // Client-only configs are skipped on a dedicated server; plain string entries carry no
            // environment and are always added.
            if (e.isJsonObject() && dedicated && e.getAsJsonObject().get("environment").getAsString().equals("client")) continue;
            String config = e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString();
            System.out.println("Applying mixin config " + config);
            Mixins.addConfiguration(config);
        }
        // The registered service must be this file's Service, or the cast throws
        // ClassCastException.
        Service service = (Service) MixinService.getService();
        // phases is assigned only in Service.wire, so Mixin must have wired the service before
        // this line; the switch comes after every config is added.
        service.phases.accept(MixinEnvironment.Phase.DEFAULT);
        // The static field is set before main is loaded, so Mixin's class lookups through
        // Service.findClass reach this loader from then on.
        loader = new MixinLoader(MixinLoader.class.getClassLoader(), service.transformer());
        // Code that loads through the thread's context loader then also gets transformed classes.
        Thread.currentThread().setContextClassLoader(loader);
        // The cast to Object passes args as the single String[] parameter instead of spreading it
        // as varargs.
        Class.forName(main, true, loader).getMethod("main", String[].class).invoke(null, (Object) args);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // The loader's own classes, nested Service and Properties included, also match "example."
        // but go to the parent, so they are not defined a second time here.
        if (OWN.stream().noneMatch(name::startsWith) || name.startsWith(MixinLoader.class.getName())) return super.loadClass(name, resolve);
        // The per-name lock keeps two threads from both missing findLoadedClass and defining the
        // same class, which would throw LinkageError.
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                // Raw bytes come from the parent's resources and the same name is passed as both
                // the original and the transformed name.
                byte[] bytes = transformer.transformClassBytes(name, name, bytes(name));
                // Code source: the class path entry, as the mod reads its own location (saves/ beside mods/).
                String url = url(name).toString();
                // For jar:file:/mods/a.jar!/example/Foo.class the text between "jar:" and "!/"
                // gives file:/mods/a.jar; for file:/out/example/Foo.class the 17 characters of
                // example/Foo.class are cut, leaving file:/out/.
                String entry = url.startsWith("jar:") ? url.substring(4, url.indexOf("!/")) : url.substring(0, url.length() - (name.length() + ".class".length()));
                try {
                    // The code source carries no certificates and the domain no permissions; only
                    // the location matters here.
                    c = defineClass(name, bytes, 0, bytes.length, new ProtectionDomain(new CodeSource(URI.create(entry).toURL(), (Certificate[]) null), null));
                } catch (MalformedURLException e) {
                    throw new ClassNotFoundException(name, e);
                }
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    /**
     * Looks up through the parent loader, not this one, so reading class bytes never re-enters
     * loadClass; a missing resource becomes ClassNotFoundException.
     */
    private static URL url(String name) throws ClassNotFoundException {
        URL url = MixinLoader.class.getClassLoader().getResource(name.replace('.', '/') + ".class");
        if (url == null) throw new ClassNotFoundException(name);
        return url;
    }

    /**
     * Reads the whole class file; an I/O failure is reported as ClassNotFoundException with the
     * cause kept.
     */
    private static byte[] bytes(String name) throws ClassNotFoundException {
        try (InputStream in = url(name).openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    /**
     * The mixin service: classes are found in the loader, their bytes read from the class path untransformed.
     */
    public static final class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
        /**
         * Stays null until wire is called.
         */
        private IConsumer<MixinEnvironment.Phase> phases;

        /**
         * Builds a new transformer on each call from the factory Mixin registers internally;
         * launch calls it once.
         */
        IMixinTransformer transformer() {
            return getInternal(IMixinTransformerFactory.class).createTransformer();
        }

        @Override
        public String getName() {
            // Also names the primary container below.
            return "example";
        }

        @Override
        public boolean isValid() {
            return true;
        }

        /**
         * Keeps the environment's phase switch: the launch goes to the default phase once the configs are in.
         */
        @Override
        public void wire(MixinEnvironment.Phase phase, IConsumer<MixinEnvironment.Phase> phases) {
            super.wire(phase, phases);
            this.phases = phases;
        }

        @Override
        public MixinEnvironment.CompatibilityLevel getMaxCompatibilityLevel() {
            // Highest Java level Mixin may assume for configs under this service.
            return MixinEnvironment.CompatibilityLevel.JAVA_21;
        }

        @Override
        protected ILogger createLogger(String name) {
            return new LoggerAdapterConsole(name);
        }

        @Override
        public IClassProvider getClassProvider() {
            return this;
        }

        @Override
        public IClassBytecodeProvider getBytecodeProvider() {
            return this;
        }

        @Override
        public ITransformerProvider getTransformerProvider() {
            // The service offers no transformer provider, class tracker or audit trail.
            return null;
        }

        @Override
        public IClassTracker getClassTracker() {
            return null;
        }

        @Override
        public IMixinAuditTrail getAuditTrail() {
            return null;
        }

        @Override
        public Collection<String> getPlatformAgents() {
            return List.of();
        }

        @Override
        public IContainerHandle getPrimaryContainer() {
            // A virtual container with no backing file, named after the service.
            return new ContainerHandleVirtual(getName());
        }

        @Override
        public InputStream getResourceAsStream(String name) {
            // Mixin reads configs and other resources through the parent loader.
            return MixinLoader.class.getClassLoader().getResourceAsStream(name);
        }

        @Override
        public URL[] getClassPath() {
            // Returns an empty array rather than listing class path entries.
            return new URL[0];
        }

        @Override
        public Class<?> findClass(String name) throws ClassNotFoundException {
            // Before launch sets loader the field is null, and Class.forName with a null loader
            // searches only the bootstrap loader.
            return Class.forName(name, true, loader);
        }

        @Override
        public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
            return Class.forName(name, initialize, loader);
        }

        @Override
        public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
            // Agent classes come untransformed from the parent loader.
            return Class.forName(name, initialize, MixinLoader.class.getClassLoader());
        }

        @Override
        public ClassNode getClassNode(String name) throws ClassNotFoundException {
            // Reader flags default to 0, meaning full parsing with debug information.
            return getClassNode(name, true, 0);
        }

        @Override
        public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException {
            return getClassNode(name, runTransformers, 0);
        }

        @Override
        public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException {
            ClassNode node = new ClassNode();
            // Mixin passes internal names with slashes, turned into dotted names for bytes;
            // runTransformers is not consulted.
            new ClassReader(bytes(name.replace('/', '.'))).accept(node, readerFlags);
            return node;
        }
    }

    /**
     * Mixin's global properties: a map.
     */
    public static final class Properties implements IGlobalPropertyService {
        private final Map<String, Object> values = new HashMap<>();

        private record Key(String name) implements IPropertyKey {
        }

        @Override
        public IPropertyKey resolveKey(String name) {
            return new Key(name);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key) {
            // Only keys made by resolveKey work here; any other IPropertyKey throws
            // ClassCastException.
            return (T) values.get(((Key) key).name());
        }

        @Override
        public void setProperty(IPropertyKey key, Object value) {
            values.put(((Key) key).name(), value);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key, T defaultValue) {
            // A key stored with a null value returns null, not the default.
            return (T) values.getOrDefault(((Key) key).name(), defaultValue);
        }

        @Override
        public String getPropertyString(IPropertyKey key, String defaultValue) {
            Object value = values.getOrDefault(((Key) key).name(), defaultValue);
            // A missing key with a null default gives null; anything else is returned through
            // toString.
            return value == null ? null : value.toString();
        }
    }
}
