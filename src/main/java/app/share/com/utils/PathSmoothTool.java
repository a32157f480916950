package app.share.com.utils;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Smooths a recorded track: a Kalman filter runs over the latitudes and the longitudes, once per
 * step of intensity, so GPS jitter flattens out while the course of the track stays.
 */
public class PathSmoothTool {
    /** How much a point may drift between fixes, against how much a fix may be off. */
    private static final double PROCESS_NOISE = 1e-10;
    private static final double MEASUREMENT_NOISE = 1e-9;

    private int mIntensity = 3;

    public void setIntensity(int intensity) {
        mIntensity = intensity;
    }

    /** The smoothed track; the given list is left as it is. */
    public List<LatLng> pathOptimize(List<LatLng> path) {
        List<LatLng> result = new ArrayList<>(path);
        if (result.size() <= 2) {
            return result;
        }
        for (int pass = 0; pass < mIntensity; pass++) {
            result = kalmanFilter(result);
        }
        return result;
    }

    private static List<LatLng> kalmanFilter(List<LatLng> path) {
        List<LatLng> out = new ArrayList<>(path.size());
        double lat = path.get(0).latitude;
        double lng = path.get(0).longitude;
        double error = 1;
        out.add(path.get(0));
        for (int i = 1; i < path.size(); i++) {
            // predict: the point stays where it was, with more uncertainty
            error += PROCESS_NOISE;
            // correct: move toward the new fix by the Kalman gain
            double gain = error / (error + MEASUREMENT_NOISE);
            lat += gain * (path.get(i).latitude - lat);
            lng += gain * (path.get(i).longitude - lng);
            error *= 1 - gain;
            out.add(new LatLng(lat, lng));
        }
        return out;
    }
}
