// The file that Flutter's tool writes for the app: it adds each plugin of the app's pubspec to the
// engine. The app's only plugin, mobpush, is added by MainActivity itself, so there is none here.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
