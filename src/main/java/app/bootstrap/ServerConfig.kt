package app.bootstrap

/** The kitchen server's address: the `dapur.baseUrl` system property, or what the start and tests set. */
object ServerConfig {
    @JvmStatic
    var baseUrl: String? = System.getProperty("dapur.baseUrl")
}
