/*
 * An open base activity that turns the screen off while something is close to the proximity
 * sensor, by holding a proximity screen-off wake lock. onCreate looks up the sensor, creates the
 * wake lock and keeps the window on. onResume and onPause register and unregister this activity as
 * the sensor listener, so readings arrive only while it is in the foreground. Each reading
 * acquires or releases the lock, and onDestroy unregisters and releases any lock still held.
 */
package com.soldetix.android.feature.call.ui.utils

import android.annotation.SuppressLint
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import kotlin.math.min

open class NearbySensorActivity : AppCompatActivity(), SensorEventListener {
    private lateinit var powerManager: PowerManager
    private lateinit var wakeLock: PowerManager.WakeLock
    private var restrictedBackgroundData = false
    private lateinit var sensorManager: SensorManager
    private var nearSensor: Sensor? = null

    @SuppressLint("InvalidWakeLockTag")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        restrictedBackgroundData = false
        try {
            nearSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)
            powerManager = getSystemService(POWER_SERVICE) as PowerManager
            // While held, this kind of lock lets the system turn the screen off when the sensor
            // reports near; the tag is built from the package name.
            wakeLock = powerManager.newWakeLock(
                PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                "$packageName;manager_proximity_sensor")
            // Keeps the screen from timing out, so that only the proximity lock turns it off
            // during the call.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (e: Exception) {
            Log.e("CallActivity (from the feature)", "nearby sensor error", e)
        }
    }

    override fun onResume() {
        super.onResume()
        sensorManager.registerListener(
            this,
            nearSensor,
            SensorManager.SENSOR_DELAY_NORMAL
        )
    }

    override fun onPause() {
        super.onPause()
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Events with a zero timestamp are skipped.
        if (event.timestamp == 0L) {
            return
        }

        val isDetected: Boolean = isSensorNearbyDetected(event)
        if (isDetected) {
            // The isHeld checks pair each acquire with one release, because wake locks count
            // references by default and a second acquire would need a second release.
            if (!wakeLock.isHeld) {
                // The 600000 ms timeout lets the lock end by itself after ten minutes if no far
                // reading comes.
                wakeLock.acquire(600000L)
            }
        } else {
            if (wakeLock.isHeld) {
                wakeLock.release()
            }
        }
    }

    // Near when the reading is below 4.001 or the sensor's maximum range, whichever is smaller
    private fun isSensorNearbyDetected(event: SensorEvent): Boolean {
        // For a sensor with range 5 reading 0, the limit is min(4.001, 5) = 4.001, so the result
        // is near; for a sensor with range 1 reading 1, the limit is 1 and 1 < 1 gives far.
        val distanceFromSensor = event.values[0]
        val maxDistance = event.sensor.maximumRange
        return distanceFromSensor < min(4.001f, maxDistance)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    public override fun onDestroy() {
        super.onDestroy()
        try {
            sensorManager.unregisterListener(this)

            // Released only if still held; the try block logs a failure here rather than letting
            // it escape onDestroy.
            if (wakeLock.isHeld) {
                wakeLock.release()
            }
        } catch (e: Exception) {
            Log.e("CallActivity (from the feature)", "onDestroy error", e)
        }
    }
}
