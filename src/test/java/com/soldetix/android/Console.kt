package com.soldetix.android

import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** Runs block with System.out (where the server stand-in logs its requests and the codes it sends) written into this buffer. */
inline fun <T> ByteArrayOutputStream.asConsole(block: () -> T): T {
    val console = System.out
    System.setOut(PrintStream(this, true))
    try {
        return block()
    } finally {
        System.setOut(console)
    }
}
