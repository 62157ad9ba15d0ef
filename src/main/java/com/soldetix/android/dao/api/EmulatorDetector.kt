package com.soldetix.android.dao.api

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import java.io.File

class EmulatorDetector(private val context: Context) {

    data class CheckResult(
        val name: String,
        val score: Double,
        val maxScore: Double
    )

    /**
     * Returns a comma-separated list of detected emulator flags.
     * Returns null if no emulator is detected.
     */
    fun getEmulatorFlags(): String? {
        /**
         * Every check always runs, and this order fixes the order of names in the result.
         */
        val checks = listOf(
            checkBuildValues(),
            checkQEmuFiles(),
            checkCpuInfo(),
            checkTelephony(),
            checkHardware()
        )

        /**
         * Any positive score flags a check, however small against its maxScore.
         */
        val detected = checks.filter { it.score > 0 }
        if (detected.isEmpty()) return null

        /**
         * The default separator is ", ", so two hits give "build_values, hardware".
         */
        return detected.joinToString { it.name }
    }

    private fun checkBuildValues(): CheckResult {
        var score = 0.0
        // Values are lowercased so every match below ignores case.
        val fingerprint = Build.FINGERPRINT.lowercase()
        val model = Build.MODEL.lowercase()
        val brand = Build.BRAND.lowercase()
        val device = Build.DEVICE.lowercase()
        val product = Build.PRODUCT.lowercase()
        val manufacturer = Build.MANUFACTURER.lowercase()

        if (fingerprint.contains("generic") || fingerprint.contains("emulator")) score += 1.0
        if (model.contains("google_sdk") || model.contains("emulator")) score += 1.0
        // Brand and device must both start with "generic". Either one alone adds nothing.
        if (brand.startsWith("generic") && device.startsWith("generic")) score += 1.0
        if (product.contains("sdk") || product.contains("sdk_gphone")) score += 1.0
        if (manufacturer.contains("genymotion")) score += 1.0

        return CheckResult("build_values", score, 5.0)
    }

    private fun checkQEmuFiles(): CheckResult {
        val qemuFiles = listOf(
            "/dev/qemu_pipe",
            "/dev/socket/qemud",
            "/system/bin/qemu-props",
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace"
        )

        var found = 0
        for (path in qemuFiles) {
            if (File(path).exists()) found++
        }

        // Five paths are probed but the score is capped at 3, so four found still gives 3.0.
        return CheckResult("qemu_files", found.toDouble().coerceAtMost(3.0), 3.0)
    }

    private fun checkCpuInfo(): CheckResult {
        var score = 0.0
        try {
            val cpuInfo = File("/proc/cpuinfo").readText()
            if (cpuInfo.contains("intel", ignoreCase = true)) score += 1.0
            if (cpuInfo.contains("amd", ignoreCase = true)) score += 1.0
        } catch (_: Exception) {
            // Cannot read /proc/cpuinfo - not suspicious by itself
        }

        return CheckResult("cpu_info", score, 2.0)
    }

    private fun checkTelephony(): CheckResult {
        var score = 0.0
        // A missing service leaves the score at 0.
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        if (tm != null) {
            // SIM_STATE_ABSENT = 1
            if (tm.simState == TelephonyManager.SIM_STATE_ABSENT) score += 1.0
        }

        return CheckResult("telephony", score, 1.0)
    }

    private fun checkHardware(): CheckResult {
        var score = 0.0
        val hardware = Build.HARDWARE.lowercase()

        // Each marker scores separately, so this check ranges 0 to 2.
        if (hardware.contains("goldfish")) score += 1.0
        if (hardware.contains("ranchu")) score += 1.0

        return CheckResult("hardware", score, 2.0)
    }
}
