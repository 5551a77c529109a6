// Stand-in for skip.foundation (Skip's Foundation layer): URLSession, URLRequest, URLResponse and HTTPURLResponse on HttpURLConnection.
package skip.foundation

import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import skip.lib.Tuple2

class URLRequest(var url: URL?) {
    var httpMethod: String? = null
    var httpBody: Data? = null
    var timeoutInterval = 60.0
    var cachePolicy = CachePolicy.useProtocolCachePolicy
    internal val headers = LinkedHashMap<String, String>()

    fun setValue(value: String?, forHTTPHeaderField: String) {
        headers.keys.firstOrNull { it.equals(forHTTPHeaderField, ignoreCase = true) }?.let { headers.remove(it) }
        if (value != null) headers[forHTTPHeaderField] = value
    }

    enum class CachePolicy { useProtocolCachePolicy, reloadIgnoringLocalCacheData, reloadIgnoringLocalAndRemoteCacheData }
}

open class URLResponse(val url: URL?)

class HTTPURLResponse(url: URL?, val statusCode: Int, private val headerFields: Map<String, String>) : URLResponse(url) {
    fun value(forHTTPHeaderField: String): String? =
        headerFields.entries.firstOrNull { it.key.equals(forHTTPHeaderField, ignoreCase = true) }?.value
}

class URLSession private constructor() {
    suspend fun data(for_: URLRequest): Tuple2<Data, URLResponse> = load(for_, for_.httpBody)

    suspend fun upload(for_: URLRequest, from: Data): Tuple2<Data, URLResponse> = load(for_, from)

    private suspend fun load(request: URLRequest, body: Data?): Tuple2<Data, URLResponse> = withContext(Dispatchers.IO) {
        // Failures come out as java.net or java.io exceptions, unlike Foundation's URLSession,
        // which throws URLError.
        val url = request.url ?: throw java.net.MalformedURLException("URLRequest without a URL")
        // HttpURLConnection follows a redirect only within the same protocol, while URLSession
        // also follows one from http to https.
        val connection = java.net.URL(url.absoluteString).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = request.httpMethod ?: (if (body == null) "GET" else "POST")
            connection.connectTimeout = (request.timeoutInterval * 1000.0).toInt()
            connection.readTimeout = connection.connectTimeout
            connection.useCaches = request.cachePolicy == URLRequest.CachePolicy.useProtocolCachePolicy
            for ((name, value) in request.headers) connection.setRequestProperty(name, value)
            if (body != null) {
                connection.doOutput = true
                connection.outputStream.use { it.write(body.platformValue) }
            }
            val statusCode = connection.responseCode
            val stream = if (statusCode >= 400) connection.errorStream else connection.inputStream
            val bytes = stream?.use { it.readBytes() } ?: ByteArray(0)
            val headers = connection.headerFields.filterKeys { it != null }.mapValues { it.value.joinToString(", ") }
            val response = HTTPURLResponse(URL(connection.url.toURI()), statusCode, headers)
            Tuple2(Data(bytes), response as URLResponse)
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        val shared = URLSession()
    }
}
