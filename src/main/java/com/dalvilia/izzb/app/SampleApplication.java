/*
 * Tinker's entry-point Application, which names CrashApplication as the delegate and loads it
 * through TinkerLoader.
 */
package com.dalvilia.izzb.app;

import com.tencent.tinker.loader.app.TinkerApplication;

public class SampleApplication extends TinkerApplication {
    public SampleApplication() {
        super(
                15,
                "com.dalvilia.izzb.app.CrashApplication",
                "com.tencent.tinker.loader.TinkerLoader",
                false
        );
    }
}
