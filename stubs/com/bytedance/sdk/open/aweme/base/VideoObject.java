// Stand-in for Douyin open SDK's VideoObject: the paths of the videos shared.
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class VideoObject {
    public ArrayList<String> mVideoPaths;
}
