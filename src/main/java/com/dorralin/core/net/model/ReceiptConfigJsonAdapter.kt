/*
 * Converts ReceiptConfig to and from a JSON object. fromJson matches each key by its position in
 * options and hands the value to one of four shared adapters (String, Boolean, Int, list of
 * ReceiptBlock). While reading, it records in a bitmask which of the 18 keys appeared. If all of
 * them appeared it calls the normal constructor; otherwise it calls Kotlin's default-arguments
 * constructor through reflection and caches that constructor in constructorRef. Unknown keys are
 * skipped, and toJson writes all 18 fields back in the same key order.
 */
package com.dorralin.core.net.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * [com.squareup.moshi.JsonAdapter] untuk [ReceiptConfig].
 *
 * Semua field nullable; field yang tidak muncul di JSON memakai nilai default dari [ReceiptConfig].
 */
class ReceiptConfigJsonAdapter(moshi: Moshi) : JsonAdapter<ReceiptConfig>() {

    /**
     * The index of each name is both its branch number in fromJson and its bit position in mask,
     * so reordering this list without changing both breaks decoding.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "header", "footer", "promo", "showWa", "showDateTime", "showOrderNo", "showCashier",
        "paper",
        "logo", "showLogo", "address", "taxId", "showQueueNo", "fontSize", "headerAlign",
        "showThanksQr", "thanksQrUrl",
        "layout",
    )

    /**
     * This one String adapter serves all nine string fields; the last argument is only the
     * property name Moshi puts in error messages.
     */
    private val strAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "header")
    /**
     * javaObjectType asks for the boxed Boolean type so a JSON null can be returned; seven fields
     * share this adapter.
     */
    private val boolAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "showWa")
    /**
     * paper is the only Int field, again requested as the boxed type so it can be null.
     */
    private val intAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "paper")
    /**
     * Each list element is decoded by whatever adapter Moshi supplies for ReceiptBlock.
     */
    private val blockListAdapter = moshi.adapter<List<ReceiptBlock>?>(
        Types.newParameterizedType(List::class.java, ReceiptBlock::class.java),
        emptySet(),
        "layout",
    )

    /**
     * The constructor is looked up on the first partial object and reused afterwards; if two
     * threads race, both look up the same constructor and one write wins.
     */
    @Volatile
    private var constructorRef: Constructor<ReceiptConfig>? = null

    /**
     * The reader must be positioned at a JSON object; each field stays null unless its key
     * appears, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ReceiptConfig {
        var header: String? = null
        var footer: String? = null
        var promo: String? = null
        var showWa: Boolean? = null
        var showDateTime: Boolean? = null
        var showOrderNo: Boolean? = null
        var showCashier: Boolean? = null
        var paper: Int? = null
        var logo: String? = null
        var showLogo: Boolean? = null
        var address: String? = null
        var taxId: String? = null
        var showQueueNo: Boolean? = null
        var fontSize: String? = null
        var headerAlign: String? = null
        var showThanksQr: Boolean? = null
        var thanksQrUrl: String? = null
        var layout: List<ReceiptBlock>? = null
        // Starting at all ones, each key clears its bit; if only "paper" is missing, bit 7 stays
        // set besides the unused bits 18 to 31.
        var mask = -1 // bit per parameter; bit dibersihkan saat field terbaca
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null still clears the bit, so null is passed as given rather
                // than as the default; because every default here is null, both paths give the
                // same result.
                0 -> { header = strAdapter.fromJson(reader); mask = mask and 0x00000001.inv() }
                1 -> { footer = strAdapter.fromJson(reader); mask = mask and 0x00000002.inv() }
                2 -> { promo = strAdapter.fromJson(reader); mask = mask and 0x00000004.inv() }
                3 -> { showWa = boolAdapter.fromJson(reader); mask = mask and 0x00000008.inv() }
                4 -> { showDateTime = boolAdapter.fromJson(reader); mask = mask and 0x00000010.inv() }
                5 -> { showOrderNo = boolAdapter.fromJson(reader); mask = mask and 0x00000020.inv() }
                6 -> { showCashier = boolAdapter.fromJson(reader); mask = mask and 0x00000040.inv() }
                7 -> { paper = intAdapter.fromJson(reader); mask = mask and 0x00000080.inv() }
                8 -> { logo = strAdapter.fromJson(reader); mask = mask and 0x00000100.inv() }
                9 -> { showLogo = boolAdapter.fromJson(reader); mask = mask and 0x00000200.inv() }
                10 -> { address = strAdapter.fromJson(reader); mask = mask and 0x00000400.inv() }
                11 -> { taxId = strAdapter.fromJson(reader); mask = mask and 0x00000800.inv() }
                12 -> { showQueueNo = boolAdapter.fromJson(reader); mask = mask and 0x00001000.inv() }
                13 -> { fontSize = strAdapter.fromJson(reader); mask = mask and 0x00002000.inv() }
                14 -> { headerAlign = strAdapter.fromJson(reader); mask = mask and 0x00004000.inv() }
                15 -> { showThanksQr = boolAdapter.fromJson(reader); mask = mask and 0x00008000.inv() }
                16 -> { thanksQrUrl = strAdapter.fromJson(reader); mask = mask and 0x00010000.inv() }
                17 -> { layout = blockListAdapter.fromJson(reader); mask = mask and 0x00020000.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // -262144 is -1 with bits 0 to 17 cleared, meaning all 18 keys were seen; with "paper"
        // missing, mask would be -262144 or 0x80, which is -262016, and the reflective path is
        // taken.
        if (mask == -262144) {
            // semua field terbaca -> pakai constructor biasa
            return ReceiptConfig(
                header, footer, promo, showWa, showDateTime, showOrderNo, showCashier, paper,
                logo, showLogo, address, taxId, showQueueNo, fontSize, headerAlign,
                showThanksQr, thanksQrUrl, layout,
            )
        }
        // Ada field yang tidak muncul di JSON: pakai constructor sintetis Kotlin
        // dengan mask bit-per-default-param.
        val ctor = constructorRef ?: ReceiptConfig::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java,
            Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
            Boolean::class.javaObjectType, Int::class.javaObjectType,
            String::class.java, Boolean::class.javaObjectType, String::class.java, String::class.java,
            Boolean::class.javaObjectType, String::class.java, String::class.java,
            Boolean::class.javaObjectType, String::class.java, List::class.java, Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java,
        ).also { constructorRef = it }
        // The trailing mask tells the constructor which arguments to replace with their declared
        // defaults, and the final null fills the marker parameter.
        return ctor.newInstance(
            header, footer, promo, showWa, showDateTime, showOrderNo, showCashier, paper,
            logo, showLogo, address, taxId, showQueueNo, fontSize, headerAlign,
            showThanksQr, thanksQrUrl, layout, mask, null,
        )
    }

    /**
     * Always writes the 18 names in options order, passing null fields to the shared adapters as
     * they are.
     */
    override fun toJson(writer: JsonWriter, value: ReceiptConfig?) {
        if (value == null) {
            // A null config is rejected here instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("header"); strAdapter.toJson(writer, value.header)
        writer.name("footer"); strAdapter.toJson(writer, value.footer)
        writer.name("promo"); strAdapter.toJson(writer, value.promo)
        writer.name("showWa"); boolAdapter.toJson(writer, value.showWa)
        writer.name("showDateTime"); boolAdapter.toJson(writer, value.showDateTime)
        writer.name("showOrderNo"); boolAdapter.toJson(writer, value.showOrderNo)
        writer.name("showCashier"); boolAdapter.toJson(writer, value.showCashier)
        writer.name("paper"); intAdapter.toJson(writer, value.paper)
        writer.name("logo"); strAdapter.toJson(writer, value.logo)
        writer.name("showLogo"); boolAdapter.toJson(writer, value.showLogo)
        writer.name("address"); strAdapter.toJson(writer, value.address)
        writer.name("taxId"); strAdapter.toJson(writer, value.taxId)
        writer.name("showQueueNo"); boolAdapter.toJson(writer, value.showQueueNo)
        writer.name("fontSize"); strAdapter.toJson(writer, value.fontSize)
        writer.name("headerAlign"); strAdapter.toJson(writer, value.headerAlign)
        writer.name("showThanksQr"); boolAdapter.toJson(writer, value.showThanksQr)
        writer.name("thanksQrUrl"); strAdapter.toJson(writer, value.thanksQrUrl)
        writer.name("layout"); blockListAdapter.toJson(writer, value.layout)
        writer.endObject()
    }

    /**
     * Fixed label returned whenever the adapter is printed, for example in logs or error messages.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ReceiptConfig)"
}
