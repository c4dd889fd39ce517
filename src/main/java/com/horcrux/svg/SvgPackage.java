/*
 * Registers the SVG views and native modules with React Native. The one shared state is a map from
 * JavaScript view names to provider-backed specs, built once on first use. getViewManagers and
 * getViewManagerNames copy that map's values and keys, and createViewManager looks up one name and
 * creates that manager only when asked. getModule builds the two native modules by name.
 * getReactModuleInfoProvider describes those modules: it prefers a generated provider class found
 * by name and otherwise reads each module's @ReactModule annotation.
 */
package com.horcrux.svg;

import com.facebook.react.BaseReactPackage;
import com.facebook.react.ViewManagerOnDemandReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

/**
 * Package definition for react svg plugin. This is a way to tell ReactNative what views & native
 * modules are contained in this package.
 */
public class SvgPackage extends BaseReactPackage implements ViewManagerOnDemandReactPackage {

    /**
     * Cache of every view-manager spec, keyed by the name JavaScript uses. It stays null until the
     * first call to getViewManagersMap and is never cleared or rebuilt, so all three view-manager
     * methods read the same map.
     */
    private Map<String, ModuleSpec> mViewManagers;

    private Map<String, ModuleSpec> getViewManagersMap(ReactApplicationContext reactContext) {
        // Builds the map only on the first call and returns the cached map afterwards, so a change
        // to the entries below takes effect only for a new package instance.
        if (mViewManagers == null) {
            // MapBuilder.newHashMap gives a HashMap, so iteration follows hash order, not the
            // order of the put calls below; the lists built from keySet and values come out in
            // that hash order.
            Map<String, ModuleSpec> viewManagers = MapBuilder.newHashMap();

            // Each key is the exact view name the JavaScript side asks for. Each spec wraps a
            // provider whose get() creates a manager only when called, so building this map
            // creates no managers. A second put with an existing key would replace the earlier
            // entry without warning.
            viewManagers.put(
                    "RNSVGGroup",
                    ModuleSpec.viewManagerSpec(
                            new Provider<NativeModule>() {
                                @Override
                                public NativeModule get() {
                                    // Every provider must return a ViewManager subclass, because
                                    // createViewManager casts the result of get() to ViewManager.
                                    return new RenderableViewManager.GroupViewManager();
                                }
                            }));
            viewManagers.put(
                    "RNSVGPath",
                    ModuleSpec.viewManagerSpec(
                            new Provider<NativeModule>() {
                                @Override
                                public NativeModule get() {
                                    return new RenderableViewManager.PathViewManager();
                                }
                            }));
            viewManagers.put(
                    "RNSVGCircle",
                    ModuleSpec.viewManagerSpec(
                            new Provider<NativeModule>() {
                                @Override
                                public NativeModule get() {
                                    return new RenderableViewManager.CircleViewManager();
                                }
                            }));
            viewManagers.put(
                    "RNSVGEllipse",
                    ModuleSpec.viewManagerSpec(
                            new Provider<NativeModule>() {
                                @Override
                                public NativeModule get() {
                                    return new RenderableViewManager.EllipseViewManager();
                                }
                            }));
            viewManagers.put(
                    "RNSVGLine",
                    ModuleSpec.viewManagerSpec(
                            new Provider<NativeModule>() {
                                @Override
                                public NativeModule get() {
                                    return new RenderableViewManager.LineViewManager();
                                }
                            }));
            viewManagers.put(
                    "RNSVGRect",
                    ModuleSpec.viewManagerSpec(
                            new Provider<NativeModule>() {
                                @Override
                                public NativeModule get() {
                                    return new RenderableViewManager.RectViewManager();
                                }
                            }));
            viewManagers.put(
                    "RNSVGText",
                    ModuleSpec.viewManagerSpec(
                            new Provider<NativeModule>() {
                                @Override
                                public NativeModule get() {
                                    return new RenderableViewManager.TextViewManager();
                                }
                            }));
            viewManagers.put(
                    "RNSVGTSpan",
                    ModuleSpec.viewManagerSpec(
                            new Provider<NativeModule>() {
                                @Override
                                public NativeModule get() {
                                    return new RenderableViewManager.TSpanViewManager();
                                }
                            }));
            viewManagers.put(
                    "RNSVGTextPath",
                    ModuleSpec.viewManagerSpec(
                            new Provider<NativeModule>() {
                                @Override
                                public NativeModule get() {
                                    return new RenderableViewManager.TextPathViewManager();
                                }
                            }));
            viewManagers.put(
                    "RNSVGImage",
                    ModuleSpec.viewManagerSpec(
                            new Provider<NativeModule>() {
                                @Override
                                public NativeModule get() {
                                    return new RenderableViewManager.ImageViewManager();
                                }
                            }));
            viewManagers.put(
                    "RNSVGClipPath",
                    ModuleSpec.viewManagerSpec(
                            new Provider<NativeModule>() {
                                @Override
                                public NativeModule get() {
                                    return new RenderableViewManager.ClipPathViewManager();
                                }
                            }));
            viewManagers.put(
                    "RNSVGDefs",
                    ModuleSpec.viewManagerSpec(
                            new Provider<NativeModule>() {
                                @Override
                                public NativeModule get() {
                                    return new RenderableViewManager.DefsViewManager();
                                }
                            }));
            viewManagers.put(
                    "RNSVGUse",
                    ModuleSpec.viewManagerSpec(
                            new Provider<NativeModule>() {
                                @Override
                                public NativeModule get() {
                                    return new RenderableViewManager.UseViewManager();
                                }
                            }));
            viewManagers.put(
                    "RNSVGSymbol",
                    ModuleSpec.viewManagerSpec(
                            new Provider<NativeModule>() {
                                @Override
                                public NativeModule get() {
                                    // This class name drops the ViewManager suffix that most
                                    // entries use; lookups go only by the key string, so the class
                                    // name has no effect on registration.
                                    return new RenderableViewManager.SymbolManager();
                                }
                            }));
            viewManagers.put(
                    "RNSVGLinearGradient",
                    ModuleSpec.viewManagerSpec(
                            new Provider<NativeModule>() {
                                @Override
                                public NativeModule get() {
                                    return new RenderableViewManager.LinearGradientManager();
                                }
                            }));
            viewManagers.put(
                    "RNSVGRadialGradient",
                    ModuleSpec.viewManagerSpec(
                            new Provider<NativeModule>() {
                                @Override
                                public NativeModule get() {
                                    return new RenderableViewManager.RadialGradientManager();
                                }
                            }));
            viewManagers.put(
                    "RNSVGPattern",
                    ModuleSpec.viewManagerSpec(
                            new Provider<NativeModule>() {
                                @Override
                                public NativeModule get() {
                                    return new RenderableViewManager.PatternManager();
                                }
                            }));
            viewManagers.put(
                    "RNSVGMask",
                    ModuleSpec.viewManagerSpec(
                            new Provider<NativeModule>() {
                                @Override
                                public NativeModule get() {
                                    return new RenderableViewManager.MaskManager();
                                }
                            }));
            // RNSVGFilter and each RNSVGFe entry after it need an entry of their own, because
            // nothing here derives entries from a shared key prefix.
            viewManagers.put(
                    "RNSVGFilter",
                    ModuleSpec.viewManagerSpec(
                            new Provider<NativeModule>() {
                                @Override
                                public NativeModule get() {
                                    return new RenderableViewManager.FilterManager();
                                }
                            }));
            viewManagers.put(
                    "RNSVGFeBlend",
                    ModuleSpec.viewManagerSpec(
                            new Provider<NativeModule>() {
                                @Override
                                public NativeModule get() {
                                    return new RenderableViewManager.FeBlendManager();
                                }
                            }));
            viewManagers.put(
                    "RNSVGFeColorMatrix",
                    ModuleSpec.viewManagerSpec(
                            new Provider<NativeModule>() {
                                @Override
                                public NativeModule get() {
                                    return new RenderableViewManager.FeColorMatrixManager();
                                }
                            }));
            viewManagers.put(
                    "RNSVGFeComposite",
                    ModuleSpec.viewManagerSpec(
                            new Provider<NativeModule>() {
                                @Override
                                public NativeModule get() {
                                    return new RenderableViewManager.FeCompositeManager();
                                }
                            }));
            viewManagers.put(
                    "RNSVGFeFlood",
                    ModuleSpec.viewManagerSpec(
                            new Provider<NativeModule>() {
                                @Override
                                public NativeModule get() {
                                    return new RenderableViewManager.FeFloodManager();
                                }
                            }));
            viewManagers.put(
                    "RNSVGFeGaussianBlur",
                    ModuleSpec.viewManagerSpec(
                            new Provider<NativeModule>() {
                                @Override
                                public NativeModule get() {
                                    return new RenderableViewManager.FeGaussianBlurManager();
                                }
                            }));
            viewManagers.put(
                    "RNSVGFeMerge",
                    ModuleSpec.viewManagerSpec(
                            new Provider<NativeModule>() {
                                @Override
                                public NativeModule get() {
                                    return new RenderableViewManager.FeMergeManager();
                                }
                            }));
            viewManagers.put(
                    "RNSVGFeOffset",
                    ModuleSpec.viewManagerSpec(
                            new Provider<NativeModule>() {
                                @Override
                                public NativeModule get() {
                                    return new RenderableViewManager.FeOffsetManager();
                                }
                            }));
            viewManagers.put(
                    "RNSVGForeignObject",
                    ModuleSpec.viewManagerSpec(
                            new Provider<NativeModule>() {
                                @Override
                                public NativeModule get() {
                                    return new RenderableViewManager.ForeignObjectManager();
                                }
                            }));
            viewManagers.put(
                    "RNSVGMarker",
                    ModuleSpec.viewManagerSpec(
                            new Provider<NativeModule>() {
                                @Override
                                public NativeModule get() {
                                    return new RenderableViewManager.MarkerManager();
                                }
                            }));
            // The root view is the only entry whose manager is not nested in
            // RenderableViewManager, and its key alone carries an Android suffix, so it is found
            // only by this exact string.
            viewManagers.put(
                    "RNSVGSvgViewAndroid",
                    ModuleSpec.viewManagerSpec(
                            new Provider<NativeModule>() {
                                @Override
                                public NativeModule get() {
                                    return new SvgViewManager();
                                }
                            }));
            // The field is assigned only after every put has run, so on this thread it never holds
            // a partly filled map.
            mViewManagers = viewManagers;
        }
        return mViewManagers;
    }

    @Override
    protected List<ModuleSpec> getViewManagers(ReactApplicationContext reactContext) {
        // Returns a fresh ArrayList on each call, so a caller that adds to or removes from the
        // list leaves the cached map untouched.
        return new ArrayList<>(getViewManagersMap(reactContext).values());
    }

    @Override
    public List<String> getViewManagerNames(ReactApplicationContext reactContext) {
        // The names come from the keySet of the same map, so this list and the one from
        // getViewManagers cover the same entries, and for an unchanged HashMap both iterate in
        // matching order.
        return new ArrayList<>(getViewManagersMap(reactContext).keySet());
    }

    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public ViewManager createViewManager(
            ReactApplicationContext reactContext, String viewManagerName) {
        // The lookup is exact and case-sensitive: "RNSVGCircle" yields a new CircleViewManager,
        // while an unregistered name such as "RNSVGFoo" finds no spec.
        ModuleSpec viewModuleSpec = getViewManagersMap(reactContext).get(viewManagerName);
        if (viewModuleSpec != null) {
            // get() runs the provider, so each call builds a separate manager instance instead of
            // reusing one.
            return (ViewManager) viewModuleSpec.getProvider().get();
        }
        // Returning null tells the caller that this package has no manager by that name.
        return null;
    }

    @Override
    public NativeModule getModule(
            String moduleName, ReactApplicationContext reactContext) {
        // A string switch matches the exact module name. A null name throws NullPointerException,
        // and any other unknown name returns null. Each match constructs a new module bound to the
        // given context.
        switch (moduleName) {
            case "RNSVGRenderableModule":
                return new RNSVGRenderableManager(reactContext);
            case "RNSVGSvgViewModule":
                return new SvgViewModule(reactContext);
            default:
                return null;
        }
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        try {
            // Looks for a provider class under a fixed binary name made of this package class's
            // name, "$$" and ReactModuleInfoProvider.
            Class<?> reactModuleInfoProviderClass =
                    Class.forName("com.horcrux.svg.SvgPackage$$ReactModuleInfoProvider");
            // newInstance runs the class's no-argument constructor, and the cast requires that
            // class to implement ReactModuleInfoProvider.
            return (ReactModuleInfoProvider) reactModuleInfoProviderClass.newInstance();
        } catch (ClassNotFoundException e) {
            // No generated provider class: build the module info by hand.
            //noinspection unchecked
            return new ReactModuleInfoProvider() {
                @Override
                public Map getReactModuleInfos() {
                    // A new map is built on each call to getReactModuleInfos instead of being
                    // cached.
                    Map<String, ReactModuleInfo> reactModuleInfoMap = new HashMap<>();

                    // Lists the classes this fallback reports. Their order does not matter because
                    // the result is keyed by module name, but two classes with the same annotation
                    // name would leave only the later one.
                    @SuppressWarnings("unchecked")
                    Class<? extends NativeModule>[] moduleList =
                        new Class[] {
                            com.horcrux.svg.SvgViewModule.class,
                            com.horcrux.svg.RNSVGRenderableManager.class,
                        };

                    // The loop adds one info entry per listed class, so with these two classes the
                    // map ends with two entries unless their names coincide.
                    for (Class<? extends NativeModule> moduleClass : moduleList) {
                        // Each listed class must carry @ReactModule, because the module's name and
                        // all but the last of its flags are read from it.
                        ReactModule reactModuleAnnotation =
                            moduleClass.getAnnotation(ReactModule.class);

                        // The annotation name is used as both the map key and the info name, and
                        // the class's full binary name identifies the module class. The final flag
                        // is fixed at true instead of coming from the annotation.
                        reactModuleInfoMap.put(
                                reactModuleAnnotation.name(),
                                new ReactModuleInfo(
                                        reactModuleAnnotation.name(),
                                        moduleClass.getName(),
                                        reactModuleAnnotation.canOverrideExistingModule(),
                                        reactModuleAnnotation.needsEagerInit(),
                                        reactModuleAnnotation.isCxxModule(),
                                        true));
                    }

                    return reactModuleInfoMap;
                }
            };
        } catch (InstantiationException e) {
            // Here the provider class exists but cannot be constructed, so the failure is thrown
            // instead of falling back to the provider built from annotations.
            throw new RuntimeException(
                "No ReactModuleInfoProvider for MyPackage$$ReactModuleInfoProvider",
                e);
        } catch (IllegalAccessException e) {
            // The same handling applies when the constructor cannot be accessed.
            throw new RuntimeException(
                "No ReactModuleInfoProvider for MyPackage$$ReactModuleInfoProvider",
                e);
        }
    }
}
