// Stand-in for Flutter's BinaryMessenger: here it carries method calls as objects, not bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);
}
