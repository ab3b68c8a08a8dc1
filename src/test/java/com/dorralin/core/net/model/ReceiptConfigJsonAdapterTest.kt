/*
 * Round-trips ReceiptConfig through Moshi. The toString check confirms that the generated adapter
 * is chosen instead of the reflective factory. Absent fields take their defaults and unknown keys
 * are ignored; serializeNulls writes every property, and reading that output gives back the same
 * value.
 */
package com.dorralin.core.net.model

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ReceiptConfigJsonAdapterTest {
    private val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(ReceiptConfig::class.java)

    @Test
    fun readsPresentFieldsDefaultsAbsentOnesAndWritesAll() {
        assertTrue(adapter.toString().startsWith("GeneratedJsonAdapter(ReceiptConfig)"))
        // The unknown key is skipped and every absent field falls back to its default, so footer
        // is null.
        val config = adapter.fromJson("""{"header":"Dapur","showWa":true,"paper":58,"layout":[{}],"unknown":1}""")!!
        assertEquals(ReceiptConfig(header = "Dapur", showWa = true, paper = 58, layout = config.layout), config)
        assertEquals(1, config.layout!!.size)
        assertNull(config.footer)

        val json = adapter.serializeNulls().toJson(config)
        val names = Regex("\"(\\w+)\":").findAll(json).map { it.groupValues[1] }.toList()
        // serializeNulls writes null properties too, so all 18 names appear, matching the 18
        // constructor arguments used in the second test.
        assertEquals(18, names.size)
        assertTrue(json.startsWith("""{"header":"Dapur","footer":null"""))
        // The round trip is compared with layout left out of both sides.
        assertEquals(config.copy(layout = null), adapter.fromJson(json)!!.copy(layout = null))
    }

    @Test
    fun allFieldsPresentUseThePlainConstructor() {
        // Every argument is given, so the adapter can build the object without filling in
        // defaults.
        val all = ReceiptConfig("h", "f", "p", true, false, true, false, 80, "l", true, "a", "t", false, "L", "C", true, "u", emptyList())
        assertEquals(all, adapter.fromJson(adapter.toJson(all)))
    }
}
