package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;

/**
 * Stands in for Google, which can't be reached here: the real client reaches it as its HTTP proxy
 * on loopback, and behind CONNECT it speaks TLS with a certificate for language.googleapis.com and
 * oauth2.googleapis.com that the client is told to trust. It serves the token endpoint, a sign-in
 * service plainly stood in (any well-formed JWT-bearer assertion gets a token), and annotateText,
 * whose answer it computes from the document's text with simple rules. Like Google's console, it
 * also makes a fresh service-account key.
 */
public final class GoogleStandIn {
    public static final String PASSWORD = "changeit";
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final Set<String> ISSUED_TOKENS = ConcurrentHashMap.newKeySet();
    private static final Set<String> POSITIVE = Set.of("good", "great", "love", "loves", "happy", "nice", "best");
    private static final Set<String> NEGATIVE = Set.of("bad", "terrible", "hate", "hates", "sad", "awful", "worst");
    private static final Map<String, String> CATEGORIES = Map.of("computer", "/Computers & Electronics", "software",
            "/Computers & Electronics", "football", "/Sports", "food", "/Food & Drink", "travel", "/Travel", "money", "/Finance");
    private static final Pattern TOKEN = Pattern.compile("\\p{L}[\\p{L}\\p{N}'-]*|\\p{N}+|[^\\s\\p{L}\\p{N}]");
    private static final Pattern SENTENCE = Pattern.compile("[^\\s.!?][^.!?]*[.!?]*");
    private static final Pattern NAME = Pattern.compile("(?!(?:The|A|An|I|It|This|We|They|He|She|In|On|But)\\b)\\p{Lu}\\p{L}*(?:\\s+\\p{Lu}\\p{L}*)*");

    private GoogleStandIn() {
    }

    /** Serves until the process ends; prints the port once it listens on it. */
    public static void main(String[] args) throws Exception {
        System.out.println(start(Path.of(args[0])));
        Thread.currentThread().join();
    }

    /**
     * Makes dir/tls.p12 (its certificate, trusted with PASSWORD) and a service-account key in
     * dir/key.json, then listens on a free loopback port and returns it.
     */
    public static int start(Path dir) throws Exception {
        Path store = dir.resolve("tls.p12");
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "google", "-keyalg", "RSA", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", store.toString(), "-storepass", PASSWORD, "-dname", "CN=language.googleapis.com",
                "-ext", "SAN=dns:language.googleapis.com,dns:oauth2.googleapis.com").redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keyStore = KeyStore.getInstance(store.toFile(), PASSWORD.toCharArray());
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        byte[] privateKey = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate().getEncoded();
        ObjectNode key = JSON.createObjectNode().put("type", "service_account").put("project_id", "stand-in")
                .put("private_key_id", UUID.randomUUID().toString()).put("private_key", "-----BEGIN PRIVATE KEY-----\n"
                        + Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(privateKey) + "\n-----END PRIVATE KEY-----\n")
                .put("client_email", "nl@stand-in.iam.gserviceaccount.com").put("client_id", "1")
                .put("token_uri", "https://oauth2.googleapis.com/token");
        JSON.writerWithDefaultPrettyPrinter().writeValue(dir.resolve("key.json").toFile(), key);

        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    new Thread(() -> tunnel(socket, tls)).start();
                }
            } catch (IOException e) {
                System.err.println("Google stand-in stopped: " + e);
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
        return server.getLocalPort();
    }

    /** Answers CONNECT, then serves requests over TLS on the tunnel until the client closes it. */
    private static void tunnel(Socket socket, SSLContext tls) {
        try (socket) {
            InputStream plain = socket.getInputStream();
            while (!readLine(plain).isEmpty()) {
                // CONNECT and its headers: every request through this proxy is tunnelled to Google
            }
            socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
            Socket secure = tls.getSocketFactory().createSocket(socket, null, true);
            InputStream in = new BufferedInputStream(secure.getInputStream());
            OutputStream out = secure.getOutputStream();
            String requestLine;
            while ((requestLine = readLine(in)) != null && !requestLine.isEmpty()) {
                Map<String, String> headers = new HashMap<>();
                for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
                    int colon = header.indexOf(':');
                    headers.put(header.substring(0, colon).trim().toLowerCase(), header.substring(colon + 1).trim());
                }
                Answer answer = answer(requestLine.split(" ")[1], headers, readBody(in, headers));
                byte[] body = JSON.writeValueAsBytes(answer.body());
                out.write(("HTTP/1.1 " + answer.status() + " " + answer.reason() + "\r\nContent-Type: application/json; charset=UTF-8"
                        + "\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(body);
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("Google stand-in: " + e);
        }
    }

    private static Answer answer(String path, Map<String, String> headers, byte[] body) throws IOException {
        if (path.equals("/token")) {
            String form = URLDecoder.decode(new String(body, StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            String[] parts = form.replaceAll(".*assertion=([^&]*).*", "$1").split("\\.");
            if (parts.length != 3 || !decode(parts[0]).has("alg") || !decode(parts[1]).has("iss")) {
                return new Answer(400, "Bad Request", JSON.createObjectNode().put("error", "invalid_grant")
                        .put("error_description", "Invalid JWT assertion."));
            }
            String token = UUID.randomUUID().toString();
            ISSUED_TOKENS.add(token);
            return new Answer(200, "OK", JSON.createObjectNode().put("access_token", token)
                    .put("token_type", "Bearer").put("expires_in", 3600));
        }
        if (!path.equals("/v1/documents:annotateText")) {
            return error(404, "Not Found", "NOT_FOUND", "Method not found.");
        }
        String authorization = headers.getOrDefault("authorization", "");
        if (!authorization.startsWith("Bearer ") || !ISSUED_TOKENS.contains(authorization.substring(7))) {
            return error(401, "Unauthorized", "UNAUTHENTICATED", "Request had invalid authentication credentials.");
        }
        return annotate(JSON.readTree(body));
    }

    /** Computes annotateText's answer from the document's text and the requested features. */
    private static Answer annotate(JsonNode request) {
        JsonNode document = request.path("document");
        JsonNode features = request.path("features");
        String content = document.path("content").asText("");
        String text = "HTML".equals(document.path("type").asText())
                ? Pattern.compile("<[^>]*>").matcher(content).replaceAll(tag -> " ".repeat(tag.group().length())) : content;
        int words = (int) TOKEN.matcher(text).results().filter(word -> Character.isLetterOrDigit(word.group().charAt(0))).count();
        if (features.path("classifyText").asBoolean() && words < 20) {
            return error(400, "Bad Request", "INVALID_ARGUMENT", "Invalid text content: too few tokens (words) to process.");
        }
        ObjectNode response = JSON.createObjectNode();
        ArrayNode sentences = response.putArray("sentences");
        for (Matcher sentence = SENTENCE.matcher(text); sentence.find(); ) {
            sentences.addObject().set("text", span(sentence.group().trim(), sentence.start()));
        }
        if (features.path("extractSyntax").asBoolean()) {
            ArrayNode tokens = response.putArray("tokens");
            for (Matcher token = TOKEN.matcher(text); token.find(); ) {
                char first = token.group().charAt(0);
                ObjectNode node = tokens.addObject().put("lemma", token.group().toLowerCase());
                node.set("text", span(token.group(), token.start()));
                node.putObject("partOfSpeech").put("tag", Character.isLetter(first) ? "X" : Character.isDigit(first) ? "NUM" : "PUNCT");
            }
        }
        if (features.path("extractEntities").asBoolean() || features.path("extractEntitySentiment").asBoolean()) {
            Map<String, ObjectNode> entities = new LinkedHashMap<>();
            int mentions = 0;
            for (Matcher name = NAME.matcher(text); name.find(); mentions++) {
                ObjectNode entity = entities.computeIfAbsent(name.group(), key -> JSON.createObjectNode().put("name", key).put("type", "OTHER"));
                entity.withArray("mentions").addObject().put("type", "PROPER").set("text", span(name.group(), name.start()));
            }
            ArrayNode list = response.putArray("entities");
            for (ObjectNode entity : entities.values()) {
                entity.put("salience", entity.get("mentions").size() / (double) mentions);
                if (features.path("extractEntitySentiment").asBoolean()) {
                    entity.set("sentiment", sentiment(SENTENCE.matcher(text).results().map(MatchResult::group)
                            .filter(sentence -> sentence.contains(entity.get("name").asText())).collect(Collectors.joining(" "))));
                }
                list.add(entity);
            }
        }
        if (features.path("extractDocumentSentiment").asBoolean()) {
            response.set("documentSentiment", sentiment(text));
        }
        if (features.path("classifyText").asBoolean()) {
            ArrayNode categories = response.putArray("categories");
            TOKEN.matcher(text.toLowerCase()).results().map(word -> CATEGORIES.get(word.group())).filter(Objects::nonNull)
                    .collect(Collectors.groupingBy(category -> category, Collectors.counting()))
                    .forEach((category, hits) -> categories.addObject().put("name", category).put("confidence", Math.min(1.0, 5.0 * hits / words)));
        }
        response.put("language", document.path("language").asText("en"));
        return new Answer(200, "OK", response);
    }

    /** Score from -1 to 1 and magnitude from the words of the small positive and negative lists. */
    private static ObjectNode sentiment(String text) {
        int positive = 0;
        int negative = 0;
        for (Matcher word = TOKEN.matcher(text.toLowerCase()); word.find(); ) {
            positive += POSITIVE.contains(word.group()) ? 1 : 0;
            negative += NEGATIVE.contains(word.group()) ? 1 : 0;
        }
        return JSON.createObjectNode().put("score", (positive - negative) / (double) Math.max(1, positive + negative))
                .put("magnitude", positive + negative);
    }

    private static ObjectNode span(String content, int beginOffset) {
        return JSON.createObjectNode().put("content", content).put("beginOffset", beginOffset);
    }

    private static Answer error(int code, String reason, String status, String message) {
        ObjectNode error = JSON.createObjectNode();
        error.putObject("error").put("code", code).put("message", message).put("status", status)
                .putArray("errors").addObject().put("message", message).put("domain", "global").put("reason", status);
        return new Answer(code, reason, error);
    }

    private static JsonNode decode(String part) {
        try {
            return JSON.readTree(Base64.getUrlDecoder().decode(part));
        } catch (IOException | IllegalArgumentException e) {
            return JSON.createObjectNode();
        }
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); size > 0;
                 size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                body.write(in.readNBytes(size));
                readLine(in);
            }
            while (!readLine(in).isEmpty()) {
                // trailers are not needed
            }
        } else {
            body.write(in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0"))));
        }
        boolean gzip = "gzip".equalsIgnoreCase(headers.get("content-encoding"));
        return gzip ? new GZIPInputStream(new ByteArrayInputStream(body.toByteArray())).readAllBytes() : body.toByteArray();
    }

    /** One line without its line end, read byte by byte so nothing after it is taken; null at the end. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                return line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    private record Answer(int status, String reason, JsonNode body) {
    }
}
