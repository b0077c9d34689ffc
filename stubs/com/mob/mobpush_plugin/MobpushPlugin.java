// Stand-in for MobPush's Flutter plugin (not served): a FlutterPlugin with no channel of its own.
package com.mob.mobpush_plugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class MobpushPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
