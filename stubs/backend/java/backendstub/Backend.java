// Stand-in for the app's backend, for the tests and the start only: answers the app's routes on loopback from its own memory.
package backendstub;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.Normalizer;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public static class Profile { public String id, nombre, avatar, pin; public boolean ninos; }

    public static class User {
        public String id, codigoPublico, nombre, apellidos, email, telefono, fechaNacimiento, avatar, password;
        public String planId = "gratis", planNombre = "Gratis";
        public LocalDateTime planExpira;
        public String activeProfileId = "", ticketId;
        public final List<Profile> perfiles = new ArrayList<>();
        public final List<Map<String, Object>> requests = new ArrayList<>(), receipts = new ArrayList<>(), messages = new ArrayList<>();
        public final Set<String> favorites = new LinkedHashSet<>(), readNotifications = new HashSet<>();
        public final Map<String, Map<String, Object>> history = new LinkedHashMap<>();
    }

    static class Session { User user; String ip, ua, at; }

    record Reply(int code, Object body) {}

    public final Map<String, User> users = new LinkedHashMap<>();
    public final JsonObject data;
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final Map<String, JsonObject> titles = new LinkedHashMap<>();
    final Map<String, Map<String, String>> votes = new HashMap<>();
    final Map<String, List<Map<String, Object>>> comments = new HashMap<>();
    HttpServer server;
    int seq;

    Backend() throws IOException {
        data = JsonParser.parseString(new String(res("catalog.json"), UTF_8)).getAsJsonObject();
        dates(data);
        for (String kind : new String[] {"movies", "series"}) {
            for (JsonElement e : data.getAsJsonArray(kind)) {
                JsonObject t = e.getAsJsonObject();
                t.addProperty("tipo", kind.equals("movies") ? "movie" : "series");
                titles.put(s(t, "id"), t);
            }
        }
    }

    public static Backend start() throws IOException { return start(0); }

    public static Backend start(int port) throws IOException {
        Backend b = new Backend();
        b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        b.server.createContext("/", b::handle);
        b.server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
        b.server.start();
        return b;
    }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/index.php/"; }

    public void stop() { server.stop(0); }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/media/")) { media(ex, path.substring(7)); return; }
            if (!path.startsWith("/api/v1/index.php")) { send(ex, 404, m("ok", false, "error", "not_found")); return; }
            String raw = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            JsonElement je = raw.isBlank() ? null : JsonParser.parseString(raw);
            JsonObject b = je != null && je.isJsonObject() ? je.getAsJsonObject() : new JsonObject();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) b.addProperty(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
            Object r;
            synchronized (this) { r = route(ex, s(b, "route"), b); }
            if (r instanceof Reply rep) send(ex, rep.code(), rep.body()); else send(ex, 200, r);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, m("ok", false, "error", "server"));
        } finally {
            ex.close();
        }
    }

    void send(HttpExchange ex, int code, Object body) throws IOException {
        byte[] out = GSON.toJson(body).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
    }

    void media(HttpExchange ex, String name) throws IOException {
        byte[] f = name.matches("poster\\.png|thumb\\.png|video\\.mp4") ? res(name) : null;
        if (f == null) { send(ex, 404, m("ok", false, "error", "not_found")); return; }
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".mp4") ? "video/mp4" : "image/png");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0, to = f.length - 1, code = 200;
        if (range != null && range.startsWith("bytes=")) {
            String[] p = range.substring(6).split("-", -1);
            from = Integer.parseInt(p[0].trim());
            if (!p[1].isBlank()) to = Math.min(to, Integer.parseInt(p[1].trim()));
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + f.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + f.length);
        }
        ex.sendResponseHeaders(code, to - from + 1);
        ex.getResponseBody().write(f, from, to - from + 1);
    }

    Object route(HttpExchange ex, String route, JsonObject b) {
        String auth = Objects.toString(ex.getRequestHeaders().getFirst("Authorization"), "");
        String token = auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
        Session se = sessions.get(token);
        User u = se == null ? null : se.user;
        JsonObject t = titles.get(s(b, "content_id"));
        switch (route) {
            case "login": {
                User found = users.get(s(b, "email").trim().toLowerCase(Locale.ROOT));
                if (s(b, "email").isBlank() || s(b, "password").isEmpty()) return new Reply(400, m("ok", false, "error", "datos"));
                if (found == null || !found.password.equals(s(b, "password"))) return new Reply(401, m("ok", false, "error", "credentials"));
                return login(found, ex);
            }
            case "register": {
                String email = s(b, "email").trim().toLowerCase(Locale.ROOT), nombre = s(b, "nombre").trim();
                if (nombre.isEmpty() || s(b, "password").isEmpty() || !email.contains("@")) return new Reply(400, m("ok", false, "error", "datos"));
                if (users.containsKey(email)) return new Reply(409, m("ok", false, "error", "exists"));
                User n = new User();
                n.id = next();
                n.codigoPublico = String.format("USR-%05d", Integer.parseInt(n.id));
                n.nombre = nombre; n.email = email; n.password = s(b, "password"); n.avatar = or(s(b, "avatar"), "🙂");
                n.apellidos = s(b, "apellidos"); n.telefono = s(b, "telefono"); n.fechaNacimiento = s(b, "fecha_nacimiento");
                n.perfiles.add(newPerfil(nombre, n.avatar, false, ""));
                n.activeProfileId = n.perfiles.get(0).id;
                users.put(email, n);
                return login(n, ex);
            }
            case "movies": {
                List<Map<String, Object>> l = cards("movie");
                return m("ok", true, "movies", l, "total", l.size());
            }
            case "series": return m("ok", true, "series", cards("series"));
            case "content/upcoming": return m("ok", true, "upcoming", upcoming());
            case "category": {
                JsonArray ids = data.getAsJsonObject("categories").getAsJsonArray(s(b, "id"));
                if (ids == null) return m("ok", false, "error", "not_found");
                return m("ok", true, "category", s(b, "id"), "items", ids.asList().stream().map(e -> card(titles.get(e.getAsString()))).toList());
            }
            case "content/movie":
            case "content/series": {
                JsonObject c = titles.get(s(b, "id"));
                if (c == null || !route.endsWith(s(c, "tipo"))) return m("ok", false, "error", "not_found");
                return m("ok", true, "content", detail(c));
            }
            case "ai/search": {
                String q = norm(s(b, "q"));
                List<Object> mv = new ArrayList<>(), sr = new ArrayList<>();
                for (JsonObject c : titles.values()) {
                    if (!q.isEmpty() && (norm(s(c, "titulo")).contains(q) || norm(s(c, "titulo_es")).contains(q))) {
                        (s(c, "tipo").equals("movie") ? mv : sr).add(card(c));
                    }
                }
                return m("ok", true, "results", m("movies", mv, "series", sr));
            }
            case "ai/similar": {
                JsonObject c = titles.get(s(b, "id"));
                List<Object> l = new ArrayList<>();
                if (c != null) for (JsonObject o : titles.values()) {
                    if (o != c && o.getAsJsonArray("generos").asList().stream().anyMatch(c.getAsJsonArray("generos")::contains)) l.add(card(o));
                }
                return m("ok", true, "similar", l);
            }
            case "ai/recommend": {
                Set<String> seen = new HashSet<>();
                if (u != null) { seen.addAll(u.favorites); seen.addAll(u.history.keySet()); }
                return m("ok", true, "recommendations", titles.values().stream()
                        .filter(c -> !seen.contains(key(c)) && !future(s(c, "fecha_publicacion")))
                        .sorted(Comparator.comparingInt((JsonObject c) -> c.get("vistas").getAsInt()).reversed())
                        .limit(6).map(this::card).toList());
            }
            case "status": {
                JsonObject st = data.getAsJsonObject("status");
                return m("ok", true, "version", s(st, "version"), "maintenance", st.get("maintenance").getAsBoolean());
            }
            case "avatares": return m("ok", true, "avatares", data.get("avatares"));
            case "plans": return m("ok", true, "plans", data.get("plans"));
            case "payments/methods": return m("ok", true, "methods", data.get("payment_methods"));
            case "share":
                if (t == null) return m("ok", false, "error", "not_found");
                return m("ok", true, "url", baseUrl() + "?route=content/" + s(t, "tipo") + "&id=" + s(t, "id"));
            default:
        }
        if (route.equals("comments") && ex.getRequestMethod().equals("GET")) {
            return m("ok", true, "comments", t == null ? List.of() : comments.getOrDefault(key(t), List.of()));
        }
        if (u == null) {
            Map<String, Object> err = m("ok", false, "error", "unauthorized");
            return route.equals("profile") ? new Reply(401, err) : err;
        }
        switch (route) {
            case "profile": return m("ok", true, "profile", profile(u));
            case "profile/update": {
                String email = s(b, "email").trim().toLowerCase(Locale.ROOT), nombre = s(b, "nombre").trim();
                if (nombre.isEmpty() || !email.contains("@")) return m("ok", false, "error", "Completa tu nombre y tu correo");
                if (!email.equals(u.email) && users.containsKey(email)) return m("ok", false, "error", "Ese correo ya está registrado");
                users.remove(u.email);
                u.email = email;
                users.put(email, u);
                u.nombre = nombre;
                u.apellidos = s(b, "apellidos");
                u.telefono = s(b, "telefono");
                u.fechaNacimiento = s(b, "fecha_nacimiento");
                u.avatar = or(s(b, "avatar"), u.avatar);
                return m("ok", true, "profile", profile(u));
            }
            case "password/change": {
                String np = s(b, "new_password");
                if (!u.password.equals(s(b, "current_password"))) return m("ok", false, "error", "credentials", "message", "La contraseña actual no es correcta");
                if (np.isBlank()) return m("ok", false, "error", "datos", "message", "Escribe la nueva contraseña");
                if (!np.equals(s(b, "confirm_password"))) return m("ok", false, "error", "confirm", "message", "Las contraseñas no coinciden");
                u.password = np;
                return m("ok", true, "message", "Contraseña actualizada");
            }
            case "profiles/create": {
                if (s(b, "nombre").isBlank()) return m("ok", false, "error", "Escribe un nombre para el perfil");
                Profile p = newPerfil(s(b, "nombre").trim(), or(s(b, "avatar"), "🙂"), bool(b, "ninos"), s(b, "pin"));
                u.perfiles.add(p);
                return m("ok", true, "profile", profile(u));
            }
            case "profiles/update": {
                Profile p = perfil(u, s(b, "profile_id"));
                if (p == null) return m("ok", false, "error", "Perfil no encontrado");
                p.nombre = s(b, "nombre").isBlank() ? p.nombre : s(b, "nombre").trim();
                p.avatar = or(s(b, "avatar"), p.avatar);
                p.ninos = b.has("ninos") ? bool(b, "ninos") : p.ninos;
                if (bool(b, "remove_pin")) p.pin = null;
                else if (!s(b, "pin").isBlank()) p.pin = s(b, "pin");
                return m("ok", true, "profile", profile(u));
            }
            case "profiles/delete": {
                Profile p = perfil(u, s(b, "profile_id"));
                if (p == null) return m("ok", false, "error", "Perfil no encontrado");
                if (u.perfiles.size() == 1) return m("ok", false, "error", "No puedes eliminar el único perfil");
                u.perfiles.remove(p);
                if (p.id.equals(u.activeProfileId)) u.activeProfileId = u.perfiles.get(0).id;
                return m("ok", true, "profile", profile(u));
            }
            case "profiles/select": {
                Profile p = perfil(u, s(b, "profile_id"));
                if (p == null) return m("ok", false, "error", "not_found");
                if (p.pin != null && !p.pin.equals(s(b, "pin"))) return m("ok", false, "error", "pin");
                u.activeProfileId = p.id;
                return m("ok", true, "profile", perfil(p), "active_profile_id", p.id);
            }
            case "devices": {
                List<Object> l = new ArrayList<>();
                sessions.forEach((tk, x) -> {
                    if (x.user == u) l.add(m("token", tk, "ip", x.ip, "ua", x.ua, "at", x.at, "actual", tk.equals(token)));
                });
                return m("ok", true, "devices", l);
            }
            case "devices/revoke": {
                Session x = sessions.get(s(b, "token"));
                if (x == null || x.user != u) return m("ok", false, "error", "not_found", "message", "Sesión no encontrada");
                sessions.remove(s(b, "token"));
                return m("ok", true, "message", "Sesión cerrada");
            }
            case "history": {
                List<Object> l = new ArrayList<>(u.history.values());
                Collections.reverse(l);
                return m("ok", true, "history", l);
            }
            case "progress": {
                if (t == null) return m("ok", false, "error", "not_found");
                if (u.history.remove(key(t)) == null) t.addProperty("vistas", t.get("vistas").getAsInt() + 1);
                u.history.put(key(t), m("content_type", s(t, "tipo"), "content_id", s(t, "id"), "episode_id", s(b, "episode_id").isEmpty() ? null : s(b, "episode_id"),
                        "position", num(b, "position"), "duration", num(b, "duration"), "updated", now()));
                return m("ok", true);
            }
            case "favorites": {
                List<Object> l = new ArrayList<>();
                for (String k : u.favorites) l.add(0, card(titles.get(k.substring(k.indexOf(':') + 1))));
                return m("ok", true, "favorites", l);
            }
            case "favorites/toggle": {
                if (t == null) return m("ok", false, "error", "not_found");
                boolean added = !u.favorites.remove(key(t)) && u.favorites.add(key(t));
                return m("ok", true, "added", added);
            }
            case "subscription/status": {
                Map<String, Object> r = m("ok", true);
                r.putAll(plan(u));
                return r;
            }
            case "subscription/request": {
                String planId = s(b, "plan_id"), metodo = s(b, "metodo_id");
                if (planId.equals("gratis") || !listed("plans", planId) || !listed("payment_methods", metodo)) {
                    return m("ok", false, "error", "datos", "message", "Elige un plan y un método de pago");
                }
                Map<String, Object> r = m("id", next(), "estado", "pendiente", "plan_id", planId, "metodo_id", metodo, "nota", s(b, "nota"),
                        "creado", now(), "tiene_comprobante", !s(b, "comprobante_base64").isBlank());
                u.requests.add(r);
                return m("ok", true, "solicitud_id", r.get("id"), "message", "Solicitud enviada. La revisaremos pronto.");
            }
            case "payments/history": {
                List<Object> l = new ArrayList<>(u.requests);
                Collections.reverse(l);
                return m("ok", true, "history", l);
            }
            case "payments/receipts": return m("ok", true, "receipts", u.receipts);
            case "notifications": {
                List<Object> l = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("notifications")) {
                    JsonObject n = e.getAsJsonObject();
                    l.add(m("id", s(n, "id"), "titulo", s(n, "titulo"), "cuerpo", s(n, "cuerpo"), "fecha", s(n, "fecha"),
                            "leida", u.readNotifications.contains(s(n, "id")), "tipo", s(n, "tipo"),
                            "poster", s(n, "content_id").isEmpty() ? "" : media("poster.png"), "fecha_estreno", s(n, "fecha_estreno"),
                            "content_type", s(n, "content_type"), "content_id", s(n, "content_id")));
                }
                return m("ok", true, "notifications", l);
            }
            case "notifications/read":
                u.readNotifications.add(s(b, "id"));
                return m("ok", true);
            case "support/fetch": return m("ok", true, "ticket", ticket(u));
            case "support/send": {
                Map<String, Object> tk = ticket(u);
                if (s(b, "texto").isBlank() || !(s(b, "ticket_id").isEmpty() || s(b, "ticket_id").equals(u.ticketId))) {
                    return m("ok", false, "error", "datos");
                }
                u.messages.add(m("role", "user", "body", s(b, "texto").trim(), "at", now()));
                return m("ok", true, "ticket", tk);
            }
            case "comments": {
                if (t == null || s(b, "texto").isBlank()) return m("ok", false, "error", "Escribe un comentario");
                Map<String, Object> c = m("id", next(), "user_nombre", u.nombre, "texto", s(b, "texto").trim(), "fecha", now());
                comments.computeIfAbsent(key(t), k -> new ArrayList<>()).add(0, c);
                return m("ok", true, "comment", c);
            }
            case "like": {
                if (t == null) return m("ok", false, "error", "not_found");
                String kind = s(b, "kind").equals("dislike") ? "dislike" : "like";
                Map<String, String> v = votes.computeIfAbsent(key(t), k -> new HashMap<>());
                if (kind.equals(v.get(u.id))) v.remove(u.id); else v.put(u.id, kind);
                return m("ok", true, "thumb", v.getOrDefault(u.id, "none"), "likes", count(t, "like"), "dislikes", count(t, "dislike"));
            }
            default: return new Reply(404, m("ok", false, "error", "route"));
        }
    }

    Object login(User u, HttpExchange ex) {
        Session se = new Session();
        se.user = u;
        se.ip = ex.getRemoteAddress().getAddress().getHostAddress();
        se.ua = Objects.toString(ex.getRequestHeaders().getFirst("User-Agent"), "");
        se.at = now();
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, se);
        return m("ok", true, "token", token, "user", m("id", u.id, "nombre", u.nombre, "email", u.email, "codigo_publico", u.codigoPublico,
                "plan_id", u.planId, "plan_expira", u.planExpira == null ? "" : u.planExpira.format(ISO), "avatar", u.avatar));
    }

    Map<String, Object> plan(User u) {
        LocalDateTime now = LocalDateTime.now();
        boolean paid = !u.planId.equals("gratis") && u.planExpira != null && u.planExpira.isAfter(now);
        Object pending = u.requests.stream().filter(r -> "pendiente".equals(r.get("estado"))).reduce((a, c) -> c).orElse(null);
        return m("plan_id", u.planId, "plan_nombre", u.planNombre, "plan_expira", u.planExpira == null ? "" : u.planExpira.format(ISO),
                "plan_activo", paid, "dias_restantes", paid ? (int) ((Duration.between(now, u.planExpira).getSeconds() + 86399) / 86400) : null,
                "es_premium", paid, "trial_activo", false, "acceso_permitido", paid,
                "plan_expirado", !u.planId.equals("gratis") && u.planExpira != null && !paid,
                "permite_descarga", paid, "permite_offline", paid, "permite_reproduccion", paid, "solicitud_pendiente", pending);
    }

    Map<String, Object> profile(User u) {
        Map<String, Object> p = m("id", u.id, "codigo_publico", u.codigoPublico, "nombre", u.nombre, "apellidos", u.apellidos, "email", u.email,
                "telefono", u.telefono, "fecha_nacimiento", u.fechaNacimiento, "avatar", u.avatar,
                "perfiles", u.perfiles.stream().map(this::perfil).toList(), "active_profile_id", u.activeProfileId);
        p.putAll(plan(u));
        return p;
    }

    Profile newPerfil(String nombre, String avatar, boolean ninos, String pin) {
        Profile p = new Profile();
        p.id = next(); p.nombre = nombre; p.avatar = avatar; p.ninos = ninos; p.pin = pin.isBlank() ? null : pin;
        return p;
    }

    Map<String, Object> perfil(Profile p) {
        return m("id", p.id, "nombre", p.nombre, "avatar", p.avatar, "ninos", p.ninos, "tiene_pin", p.pin != null);
    }

    Map<String, Object> ticket(User u) {
        if (u.ticketId == null) u.ticketId = next();
        return m("id", u.ticketId, "estado", "abierto", "modo", "humano", "messages", u.messages);
    }

    Map<String, Object> card(JsonObject t) {
        return m("id", s(t, "id"), "titulo", s(t, "titulo"), "titulo_es", s(t, "titulo_es"), "poster", media("poster.png"), "thumbnail", media("thumb.png"),
                "generos", t.get("generos"), "clasificacion", s(t, "clasificacion"), "gratis", bool(t, "gratis"), "vistas", t.get("vistas").getAsInt(),
                "likes", count(t, "like"), "tipo", s(t, "tipo"), "temporadas", t.has("seasons") ? t.getAsJsonArray("seasons").size() : 0);
    }

    Map<String, Object> detail(JsonObject t) {
        List<Object> seasons = new ArrayList<>();
        if (t.has("seasons")) for (JsonElement se : t.getAsJsonArray("seasons")) {
            JsonObject so = se.getAsJsonObject();
            List<Object> eps = new ArrayList<>();
            for (JsonElement ee : so.getAsJsonArray("episodes")) {
                JsonObject e = ee.getAsJsonObject();
                eps.add(m("id", s(e, "id"), "numero", e.get("numero").getAsInt(), "titulo", s(e, "titulo"), "video_tipo", "directo",
                        "video_url", media("video.mp4"), "clasificacion", or(s(e, "clasificacion"), s(t, "clasificacion")),
                        "estado_publicacion", or(s(e, "estado_publicacion"), "publicado"), "fecha_publicacion", s(e, "fecha_publicacion"),
                        "fecha_estreno", s(e, "fecha_estreno"), "es_estreno", bool(e, "es_estreno")));
            }
            seasons.add(m("numero", so.get("numero").getAsInt(), "titulo", s(so, "titulo"), "episodes", eps));
        }
        return m("id", s(t, "id"), "tipo", s(t, "tipo"), "titulo", s(t, "titulo"), "titulo_original", s(t, "titulo_original"),
                "sinopsis", s(t, "sinopsis"), "poster", media("poster.png"), "generos", t.get("generos"), "clasificacion", s(t, "clasificacion"),
                "anio", t.get("anio").getAsInt(), "gratis", bool(t, "gratis"), "likes", count(t, "like"), "dislikes", count(t, "dislike"),
                "vistas", t.get("vistas").getAsInt(), "video_tipo", "directo", "video_url", media("video.mp4"), "trailer_url", "",
                "advertencias", t.get("advertencias"), "seasons", seasons, "estado_publicacion", or(s(t, "estado_publicacion"), "publicado"),
                "fecha_publicacion", s(t, "fecha_publicacion"), "fecha_programada", s(t, "fecha_programada"), "es_estreno", bool(t, "es_estreno"));
    }

    List<Map<String, Object>> upcoming() {
        List<Map<String, Object>> l = new ArrayList<>();
        for (JsonObject t : titles.values()) {
            if (future(s(t, "fecha_publicacion"))) {
                l.add(m("id", s(t, "id"), "tipo", s(t, "tipo"), "titulo", s(t, "titulo"), "poster", media("poster.png"), "generos", t.get("generos"),
                        "clasificacion", s(t, "clasificacion"), "fecha_publicacion", s(t, "fecha_publicacion"), "anio", t.get("anio").getAsInt(),
                        "series_id", "", "series_titulo", "", "numero", 0));
            } else if (t.has("seasons")) {
                for (JsonElement se : t.getAsJsonArray("seasons")) for (JsonElement ee : se.getAsJsonObject().getAsJsonArray("episodes")) {
                    JsonObject e = ee.getAsJsonObject();
                    if (future(s(e, "fecha_publicacion"))) {
                        l.add(m("id", s(e, "id"), "tipo", "episode", "titulo", s(e, "titulo"), "poster", media("poster.png"), "generos", t.get("generos"),
                                "clasificacion", s(t, "clasificacion"), "fecha_publicacion", s(e, "fecha_publicacion"), "anio", t.get("anio").getAsInt(),
                                "series_id", s(t, "id"), "series_titulo", s(t, "titulo"), "numero", e.get("numero").getAsInt()));
                    }
                }
            }
        }
        l.sort(Comparator.comparing(x -> (String) x.get("fecha_publicacion")));
        return l;
    }

    List<Map<String, Object>> cards(String tipo) {
        return titles.values().stream().filter(t -> s(t, "tipo").equals(tipo)).map(this::card).toList();
    }

    int count(JsonObject t, String kind) {
        return t.get(kind + "s").getAsInt() + (int) votes.getOrDefault(key(t), Map.of()).values().stream().filter(kind::equals).count();
    }

    Profile perfil(User u, String id) { return u.perfiles.stream().filter(p -> p.id.equals(id)).findFirst().orElse(null); }

    boolean listed(String list, String id) {
        return data.getAsJsonArray(list).asList().stream().anyMatch(e -> s(e.getAsJsonObject(), "id").equals(id));
    }

    String media(String name) { return baseUrl().replace("/api/v1/index.php/", "/media/") + name; }

    String next() { return String.valueOf(++seq); }

    static String key(JsonObject t) { return s(t, "tipo") + ":" + s(t, "id"); }

    static String now() { return LocalDateTime.now().format(ISO); }

    static boolean future(String iso) { return iso.compareTo(now()) > 0; }

    static String s(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : ""; }

    static boolean bool(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsBoolean(); }

    static double num(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0; }

    static String or(String v, String fallback) { return v.isBlank() ? fallback : v; }

    static String norm(String v) { return Normalizer.normalize(v, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim(); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static byte[] res(String name) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    static void dates(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) dates(x);
        if (!e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
            String v = en.getValue().isJsonPrimitive() ? en.getValue().getAsString() : "";
            if (v.matches("[+-]\\d+[dhm]")) {
                ChronoUnit unit = v.endsWith("d") ? ChronoUnit.DAYS : v.endsWith("h") ? ChronoUnit.HOURS : ChronoUnit.MINUTES;
                long n = Long.parseLong(v.substring(0, v.length() - 1));
                en.setValue(new JsonPrimitive(LocalDateTime.now().plus(n, unit).withNano(0).format(ISO)));
            } else {
                dates(en.getValue());
            }
        }
    }
}
