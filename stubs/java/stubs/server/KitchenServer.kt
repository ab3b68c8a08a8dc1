// Stands in for the kitchen's server ("dashboard") that the app reaches through com.dorralin.core.net.ApiService:
// HTTP on 127.0.0.1, JSON, state in memory seeded from stubs/data/kitchen.json, every answer computed from that state.
package stubs.server

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.util.Base64
import java.util.UUID
import kotlin.math.cos

class Kitchen(val branchId: String, val businessId: String, val businessName: String, val place: String, val lat: Double, val lng: Double)
class GoogleAccount(val email: String, val webClientId: String)
class School(val id: String, val name: String, val kind: String? = null, val lat: Double, val lng: Double)

class Batch(
    val id: String, val branchId: String, val tier: String, val porsiPlanned: Int,
    var porsiCooked: Int = 0, var status: String, val safeMinutes: Long? = null,
) {
    var notes: String? = null
    var photoUrl: String? = null
    var distributedQuantity: Int? = null
    val logs = mutableListOf<Map<String, Any?>>()
    val samples = mutableListOf<Map<String, Any?>>()
}

class Run(val id: String, val name: String, val manifest: List<*>?, val startLat: Double?, val startLng: Double?, val location: String) {
    var closed = false
    var end: List<Double?>? = null
    val stops = mutableListOf<Map<String, Any?>>()
    val fixes = mutableListOf<Map<String, Any?>>()
    val logs = mutableListOf<Map<String, Any?>>()
    val samples = mutableListOf<Map<String, Any?>>()
}

class Seed(val kitchen: Kitchen, val codes: List<String>, val google: GoogleAccount, val schools: List<School>, val batches: List<Batch>)

private class Reply(val code: Int, val body: Any) : Exception()

class KitchenServer(port: Int = 0, seedResource: String = "/kitchen.json") {
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val json = moshi.adapter(Any::class.java)
    private val seed = moshi.adapter(Seed::class.java).fromJson(javaClass.getResource(seedResource)!!.readText())!!
    private val startedAt = Instant.now()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply { createContext("/", ::handle) }

    /** Pairing codes not used yet. */
    val codes = seed.codes.toMutableSet()
    val sessions = mutableSetOf<String>()
    val batches = seed.batches.associateBy { it.id }
    val runs = linkedMapOf<String, Run>()

    /** Test switch: while true every request answers 503. */
    @Volatile var busy = false

    val port get() = http.address.port
    val baseUrl get() = "http://127.0.0.1:$port/"

    fun start() = apply { http.start() }
    fun stop() = http.stop(0)
    @Synchronized fun revoke(token: String) = sessions.remove(token)

    private fun handle(ex: HttpExchange) {
        val reply = try {
            synchronized(this) { Reply(200, route(ex)) }
        } catch (r: Reply) { r } catch (e: Exception) { Reply(400, err("Permintaan tidak valid: $e")) }
        val bytes = json.toJson(reply.body).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(reply.code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun err(text: String) = mapOf("error" to text)

    private fun route(ex: HttpExchange): Any {
        if (busy) throw Reply(503, err("Server sedang sibuk"))
        val p = ex.requestURI.path.trim('/').split('/')
        if (p.size < 3 || p[0] != "api" || p[1] != "sppg") throw Reply(404, err("Tidak ditemukan"))
        val call = ex.requestMethod + " " + p.drop(2).joinToString("/")
        val raw = ex.requestBody.readBytes().decodeToString()
        @Suppress("UNCHECKED_CAST")
        val body = if (raw.isBlank()) emptyMap() else json.fromJson(raw) as Map<String, Any?>
        when (call) {
            "POST auth/token" -> return login(body["code"] as? String ?: "")
            "POST auth/google" -> return if (googleAccepts(body["idToken"] as? String)) login((body["accessToken"] as? String)?.takeIf { it.isNotBlank() }) else mapOf("ok" to false)
        }
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        if (token !in sessions) throw Reply(401, err("Sesi tidak berlaku. Masuk lagi."))
        return when {
            call == "GET batches" -> mapOf("batches" to batches.values.filter { it.branchId == query(ex, "runId") }.map(::batchJson))
            call.startsWith("PATCH batches/") && p.size == 4 -> mapOf("batch" to batchJson(patch(find(batches, p[3]), body)))
            call == "GET schools" -> mapOf("schools" to seed.schools.map { mapOf("id" to it.id, "name" to it.name, "kind" to it.kind) })
            call == "POST runs" -> openRun(body)
            call.startsWith("POST runs/") && p.size == 5 -> runAction(p[3], p[4], body)
            else -> throw Reply(404, err("Tidak ditemukan"))
        }
    }

    private fun query(ex: HttpExchange, name: String) = ex.requestURI.rawQuery.orEmpty().split('&')
        .map { it.split('=', limit = 2) }.firstOrNull { it[0] == name }?.getOrNull(1)?.let { URLDecoder.decode(it, "UTF-8") }

    private fun <T> find(map: Map<String, T>, id: String) = map[id] ?: throw Reply(404, err("Tidak ditemukan: $id"))

    /** A null code logs in without one (Google); otherwise the code must be unused and is used up. */
    private fun login(code: String?): Map<String, Any?> {
        if (code != null && !codes.remove(code)) return mapOf("ok" to false)
        val token = UUID.randomUUID().toString()
        sessions += token
        val k = seed.kitchen
        return mapOf("ok" to true, "sessionToken" to token, "branch" to mapOf("id" to k.branchId),
            "business" to mapOf("id" to k.businessId, "name" to k.businessName))
    }

    /** The ID token is an unsigned JWT: its payload must name the seeded account and web client id. */
    private fun googleAccepts(idToken: String?): Boolean {
        val payload = idToken?.split('.')?.getOrNull(1) ?: return false
        val claims = runCatching { json.fromJson(String(Base64.getUrlDecoder().decode(payload))) as Map<*, *> }.getOrNull() ?: return false
        // Unlike Google's own ID-token verification, this check covers no signature, issuer or
        // expiry: any token whose middle part decodes to a payload with the seeded email and the
        // web client id as aud is accepted.
        return claims["email"] == seed.google.email && claims["aud"] == seed.google.webClientId
    }

    private fun batchJson(b: Batch) = mapOf(
        "id" to b.id, "tier" to b.tier, "porsiPlanned" to b.porsiPlanned, "porsiCooked" to b.porsiCooked,
        "status" to b.status, "sampleCount" to b.samples.size,
        "zonaAman" to b.safeMinutes?.let { startedAt.plusSeconds(it * 60) }?.let {
            mapOf("safeUntil" to it.toString(), "expired" to Instant.now().isAfter(it))
        },
    )

    private fun patch(b: Batch, body: Map<String, Any?>): Batch {
        (body["status"] as? String)?.let {
            if (it !in listOf("PLANNED", "COOKING", "DONE", "PORTIONED")) throw Reply(400, err("Status tidak dikenal: $it"))
            b.status = it
            if (it == "DONE" && b.porsiCooked == 0) b.porsiCooked = b.porsiPlanned
        }
        (body["notes"] as? String)?.let { b.notes = it }
        (body["photoUrl"] as? String)?.let { b.photoUrl = it }
        (body["distributedQuantity"] as? Double)?.let { b.distributedQuantity = it.toInt() }
        return b
    }

    private fun openRun(body: Map<String, Any?>): Any {
        val lat = body["startLatitude"] as? Double
        val lng = body["startLongitude"] as? Double
        val run = Run("run-${runs.size + 1}", body["name"] as? String ?: "Rute distribusi", body["manifest"] as? List<*>, lat, lng, label(lat, lng))
        runs[run.id] = run
        return mapOf("session" to mapOf("id" to run.id, "location" to run.location))
    }

    /** The nearest seeded place (the kitchen or a school) to the start fix. */
    private fun label(lat: Double?, lng: Double?): String {
        if (lat == null || lng == null) return "Lokasi awal belum diketahui"
        val k = seed.kitchen
        val places = listOf(Triple(k.place, k.lat, k.lng)) + seed.schools.map { Triple(it.name, it.lat, it.lng) }
        val c = cos(Math.toRadians(lat))
        val near = places.minBy { (_, pLat, pLng) -> (pLat - lat) * (pLat - lat) + (pLng - lng) * (pLng - lng) * c * c }
        return "Dekat ${near.first}"
    }

    /** Logs and samples go to a batch (the Produksi screen sends batch ids) or a run; stops, fixes and finish to an open run. */
    @Suppress("UNCHECKED_CAST")
    private fun runAction(id: String, action: String, body: Map<String, Any?>): Any {
        if (action == "safety-logs" || action == "samples") {
            val batch = batches[id]
            val list = if (action == "samples") batch?.samples ?: find(runs, id).samples else batch?.logs ?: find(runs, id).logs
            list += body
            return mapOf("ok" to true)
        }
        val run = find(runs, id)
        if (run.closed) throw Reply(409, err("Rute sudah selesai"))
        when (action) {
            "stops" -> run.stops += body
            "fixes" -> run.fixes += body["fixes"] as List<Map<String, Any?>>
            "finish" -> { run.closed = true; run.end = listOf(body["endLatitude"] as? Double, body["endLongitude"] as? Double) }
            else -> throw Reply(404, err("Tidak ditemukan"))
        }
        return mapOf("ok" to true)
    }
}

/** Starts the stand-in on the port given (default 0 = any free port) and prints its base URL. */
fun main(args: Array<String>) {
    println(KitchenServer(args.firstOrNull()?.toInt() ?: 0).start().baseUrl)
    Thread.currentThread().join()
}
