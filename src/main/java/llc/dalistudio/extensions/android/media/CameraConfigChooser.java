/*
 * Chooses a preview size and an FPS range for a camera of the android.hardware.Camera API. The
 * overloads taking a camera ID open the camera, pass its Parameters (and, for chooseConfig, its
 * CameraInfo) to the overloads taking Parameters, then release it, setting Result.cameraID only on
 * success. Those overloads run selectSize and selectFpsRange over the supported lists and fill
 * Result only when both pick something.
 */
package llc.dalistudio.extensions.android.media;

import android.hardware.Camera;
import android.util.Log;

import java.util.List;

public class CameraConfigChooser
{
    /**
     * Output of the choosers. fpsRange holds an index into the list from
     * getSupportedPreviewFpsRange, not an FPS value, and cameraID is set only by the overloads
     * that open the camera.
     */
    public static class Result
    {
        public int cameraID;
        public int width;
        public int height;
        public int fpsRange;
    }

    /**
     * An ID outside 0 to getNumberOfCameras() - 1 returns false without opening anything. If
     * Camera.open throws a RuntimeException because the camera can't be opened, the catch turns
     * that into false, after releasing any camera that was opened.
     */
    public static boolean chooseRotationIndependentConfig(int cameraID, int width, int height, int fps, Result output)
    {
        if (cameraID < 0 || cameraID >= Camera.getNumberOfCameras())
        {
            return false;
        }
        Camera camera = null;
        try
        {
            camera = Camera.open(cameraID);
            if (camera == null)
            {
                return false;
            }
            boolean result = chooseRotationIndependentConfig(camera.getParameters(), width, height, fps, output);
            camera.release();
            // Clearing the reference after release keeps the cleanup after the catch from
            // releasing it a second time if a later line throws, e.g. when output is null.
            camera = null;
            if (result)
            {
                output.cameraID = cameraID;
            }
            return result;
        }
        catch (RuntimeException e)
        {
        }
        if (camera != null)
        {
            camera.release();
        }
        return false;
    }

    public static boolean chooseRotationIndependentConfig(Camera.Parameters parameters, int width, int height, int fps, Result output)
    {
        if ((width <= 0) || (height <= 0) || (fps <= 0))
        {
            return false;
        }
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // Both sides get the larger of width and height, so a 640 x 480 request is matched as 640
        // x 640 and the pick is the same in portrait and landscape.
        Camera.Size size = sizes.get(selectSize(sizes, Math.max(width, height), Math.max(width, height)));
        List<int[]> fpsRanges = parameters.getSupportedPreviewFpsRange();
        int range = selectFpsRange(fpsRanges, fps);
        if ((size != null) && (range >= 0))
        {
            output.width = size.width;
            output.height = size.height;
            output.fpsRange = range;
            return true;
        }
        else
        {
            return false;
        }
    }

    public static boolean chooseConfig(int cameraID, int width, int height, int fps, int rotation, Result output)
    {
        if (cameraID < 0 || cameraID >= Camera.getNumberOfCameras())
        {
            Log.d("---", "FAILED TO SELECT CAMERA CONFIG > CAMERA ID: " + cameraID);
            return false;
        }
        Camera camera = null;
        try
        {
            camera = Camera.open(cameraID);
            if (camera == null)
            {
                return false;
            }
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraID, info);
            boolean result = chooseConfig(info, camera.getParameters(), width, height, fps, rotation, output);
            camera.release();
            camera = null;
            if (result)
            {
                output.cameraID = cameraID;
            }
            return result;
        }
        catch (RuntimeException e)
        {
            Log.d("---", "FAILED TO SELECT CAMERA CONFIG > CAMERA OPEN FAILED");
        }
        if (camera != null)
        {
            camera.release();
        }
        return false;
    }

    public static boolean chooseConfig(Camera.CameraInfo chosenCameraInfo, Camera.Parameters parameters, int width, int height, int fps,
                                       int rotation, Result output)
    {
        if ((width <= 0) || (height <= 0) || (fps <= 0))
        {
            Log.d("---", "FAILED TO SELECT CAMERA CONFIG > REQUESTED SIZE: " + width + " x " + height  + " FPS: " + fps);
            return false;
        }
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // Display rotation plus sensor orientation, wrapped for non-negative inputs: a rotation of
        // 270 with a sensor orientation of 180 gives 450 % 360 = 90, which swaps width and height.
        Camera.Size size = sizes.get(selectSize(sizes, width, height, (rotation + chosenCameraInfo.orientation) % 360));
        List<int[]> fpsRanges = parameters.getSupportedPreviewFpsRange();
        int range = selectFpsRange(fpsRanges, fps);
        if ((size != null) && (range >= 0))
        {
            output.width = size.width;
            output.height = size.height;
            output.fpsRange = range;
            return true;
        }
        else
        {
            Log.d("---", "FAILED TO SELECT CAMERA CONFIG > SELECTED SIZE: " + size + " FPS: " + range);
            return false;
        }
    }

    /**
     * Only exactly 90 or 270 swap the request, so 480 x 640 at 90 is looked up as 640 x 480; any
     * other value is matched as given.
     */
    private static int selectSize(List<Camera.Size> sizes, int width, int height, int rotation)
    {
        if ((rotation == 90) || (rotation == 270))
        {
            // for portrait rotations; width and height swapped
            return selectSize(sizes, height, width);
        }
        else
        {
            return selectSize(sizes, width, height);
        }
    }

    /**
     * Returns the index of the best size; the list must be non-empty, since entry 0 is read first.
     * ratio is the larger per-axis scale: exactly 1 means one side matches and the other fits,
     * above 1 overshoots, and below 1 means both sides are short; diff is the area difference.
     * Example, 640 x 480 over [320x240, 1280x720, 640x480]: 320x240 gives 0.5. 1280x720 gives 2
     * and replaces it as the short-case improvement. 640x480 gives ratio 1 and diff 0, replaces
     * that as nearer from above, and ends the loop.
     */
    private static int selectSize(List<Camera.Size> sizes, int width, int height)
    {
        int count = sizes.size();
        int value = width * height;
        int result = 0;
        Camera.Size size = sizes.get(0);
        float ratioWidth = (float) size.width / width;
        float ratioHeight = (float) size.height / height;
        float bestRatio = Math.max(ratioWidth, ratioHeight); // 1 for the perfect match
        int bestDiff = size.width * size.height - value; // 0 for the perfect match
        for (int i = 0; i < count; ++i)
        {
            size = sizes.get(i);
            ratioWidth = (float) size.width / width;
            ratioHeight = (float) size.height / height;
            float ratio = Math.max(ratioWidth, ratioHeight); // 1 for the perfect match
            int diff = size.width * size.height - value; // 0 for the perfect match
            boolean replace = false;
            if ((bestRatio == ratio) && (bestDiff > diff)) // same aspect; lesser size
            {
                replace = true;
            }
            else if ((bestRatio > 1) && (ratio >= 1) && (bestRatio > ratio)) // no perfect match; better aspect
            {
                replace = true;
            }
            else if ((bestRatio < 1) && (bestRatio < ratio)) // no perfect match; better aspect
            {
                replace = true;
            }
            if (replace)
            {
                result = i;
                bestRatio = ratio;
                bestDiff = diff;
                if ((ratio == 1) && (diff == 0)) // perfect match
                {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns -1 only for an empty list. Otherwise it returns the index of the range that
     * compareFpsRanges keeps after one pass, stopping early on a range whose minimum and maximum
     * both equal fps.
     */
    private static int selectFpsRange(List<int[]> fpsRanges, int fps)
    {
        int count = fpsRanges.size();
        int result = -1;
        if (count > 0)
        {
            int[] range = fpsRanges.get(0);
            int minFps = range[0];
            int maxFps = range[1];
            result = 0;
            for (int i = 1; i < count; ++i)
            {
                range = fpsRanges.get(i);
                int nextMinFps = range[0];
                int nextMaxFps = range[1];
                // keep the better of the current and the next range
                if (compareFpsRanges(minFps, maxFps, nextMinFps, nextMaxFps, fps))
                {
                    result = i;
                    minFps = nextMinFps;
                    maxFps = nextMaxFps;
                    // single FPS equal to what is needed
                    if ((minFps == maxFps) && (minFps == fps))
                    {
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns true when [nextMinFps, nextMaxFps] should replace the current range. Example with
     * fps 30: [15, 30] gives way to [24, 30] because its minimum is higher, and [24, 30] gives way
     * to [30, 30]. From a current [60, 60], [30, 60] wins because it keeps the maximum with a
     * lower minimum still at or above fps.
     */
    private static boolean compareFpsRanges(int minFps, int maxFps, int nextMinFps, int nextMaxFps, int fps)
    {
        // if current range starts below requested FPS
        if (minFps < fps)
        {
            if (nextMinFps > minFps)
            {
                return true; // new range is at least nearer to requested FPS
            }
            else if (nextMinFps == minFps)
            {
                if (maxFps < fps)
                {
                    return (nextMaxFps > maxFps); // new range is at least nearer to requested FPS
                }
                else
                {
                    // prefer a narrower range that still covers requested FPS
                    return (nextMaxFps >= fps) && (nextMaxFps < maxFps);
                }
            }
            // new range is not nearer to requested FPS
            return false;
        }
        else if (minFps > fps)
        {
            // new range is at least nearer to requested FPS
            return (nextMinFps >= fps) &&
                    ((nextMaxFps < maxFps) || ((nextMaxFps == maxFps) && (nextMinFps < minFps)));
        }
        else // minFps == fps
        {
            // prefer a range that does not have others, or exact match
            return (nextMinFps == fps) && (nextMaxFps >= fps) && (nextMaxFps < maxFps);
        }
    }
}
