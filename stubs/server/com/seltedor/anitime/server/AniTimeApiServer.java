/*
 * Stand-in for the AniTime web API, used by the tests and to start the app locally.
 * It is not part of the app. Answers are computed from anitime-data.json (beside this class)
 * and the form fields of each POST.
 */
package com.seltedor.anitime.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public class AniTimeApiServer {

    private static final String OK = "1000";
    private static final String REFUSED = "9000";
    private static final int PAGE_SIZE = 10;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final Comparator<JsonObject> BY_FAVOURITES = Comparator.comparingInt((JsonObject p) -> p.get("fvrteCnt").getAsInt()).reversed();
    private static final Comparator<JsonObject> BY_NEWEST = Comparator.comparing((JsonObject p) -> p.get("pgmPlydtYmd").getAsString()).reversed();
    private static final Comparator<JsonObject> BY_TITLE = Comparator.comparing((JsonObject p) -> p.get("pgmNm").getAsString());
    private static final Comparator<JsonObject> BY_CATEGORY = Comparator.comparingInt((JsonObject p) -> p.get("pgmGenrCd").getAsInt()).thenComparing(BY_FAVOURITES);

    private final JsonObject data;
    private final List<JsonObject> programmes = new ArrayList<>();
    private final List<String> suggestions = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    private AniTimeApiServer(JsonObject data) throws IOException {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("programmes")) {
            programmes.add(e.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static AniTimeApiServer start() {
        try (InputStream in = AniTimeApiServer.class.getResourceAsStream("anitime-data.json")) {
            if (in == null) {
                throw new IllegalStateException("anitime-data.json not found on the classpath");
            }
            JsonObject data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            AniTimeApiServer api = new AniTimeApiServer(data);
            api.server.start();
            return api;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<String> suggestions() {
        return List.copyOf(suggestions);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String returnCode = OK;
        JsonObject resultMap;
        try {
            Map<String, String> form = readForm(exchange);
            if (!"POST".equals(exchange.getRequestMethod()) || !"AniTime".equals(form.get("app_name_value"))) {
                throw new IllegalArgumentException("not a POST from AniTime");
            }
            resultMap = answer(exchange.getRequestURI().getPath(), form);
        } catch (IllegalArgumentException e) { // bad field, number or encoding: refused
            returnCode = REFUSED;
            resultMap = new JsonObject();
        }
        JsonObject result = new JsonObject();
        result.addProperty("returnCode", returnCode);
        result.add("resultMap", resultMap);
        byte[] bytes = GSON.toJson(Map.of("result", result)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String path, Map<String, String> form) {
        JsonObject map = new JsonObject();
        switch (path) {
            case "/kidstime/get_all_program_name.php":
                JsonArray names = new JsonArray();
                for (JsonObject p : programmes) {
                    JsonObject name = new JsonObject();
                    name.add("pgmNm", p.get("pgmNm"));
                    names.add(name);
                }
                map.add("allPgmNm", names);
                return map;
            case "/kidstime/get_home_notice.php":
                map.add("homeMemoLabel", data.get("homeMemoLabel"));
                map.add("homeMemoNotice", data.get("homeMemoNotice"));
                return map;
            case "/kidstime/get_home_rankpgm.php":
                map.add("homeRankPgmInfoList", top(BY_FAVOURITES, number(form, "reqNumber", null)));
                return map;
            case "/kidstime/get_home_newestpgm.php":
                map.add("homeNewestPgmInfoList", top(BY_NEWEST, number(form, "reqNumber", null)));
                return map;
            case "/kidstime/get_pgm_list_v2.php":
                return page(select(category(form.get("categoryCondition")), sort(form.get("sortCondition"))), "pgmInfoList", form);
            case "/kidstime/get_search_pgm_list_v2.php":
                String keyword = form.get("pgm_search_keyword_value");
                if (keyword == null || keyword.isBlank()) {
                    throw new IllegalArgumentException("no keyword");
                }
                return page(select(p -> p.get("pgmNm").getAsString().contains(keyword), BY_FAVOURITES), "pgmInfoList", form);
            case "/kidstime/get_setting_info.php":
                map.addProperty("successYn", "Y");
                map.add("notice", data.get("settingNotice"));
                return map;
            case "/kidstime/regist_suggestion.php":
                String content = form.get("content");
                if (content == null || content.isBlank()) {
                    throw new IllegalArgumentException("blank suggestion");
                }
                suggestions.add(content);
                map.addProperty("successYn", "Y");
                return map;
            case "/kidstime/get_timeline_video_list.php":
                return timeline(form);
            default:
                throw new IllegalArgumentException("unknown path " + path);
        }
    }

    private JsonObject timeline(Map<String, String> form) {
        String menuId = form.get("pgmMenuId");
        JsonObject videos = data.getAsJsonObject("videos");
        JsonObject programme = programmes.stream().filter(p -> p.get("pgmMenuId").getAsString().equals(menuId)).findFirst().orElse(null);
        if (programme == null || !videos.has(menuId)) {
            throw new IllegalArgumentException("unknown pgmMenuId " + menuId);
        }
        List<JsonObject> list = new ArrayList<>();
        videos.getAsJsonArray(menuId).forEach(v -> list.add(v.getAsJsonObject()));
        JsonObject map = page(list, "videoList", form);
        map.add("pgmNm", programme.get("pgmNm"));
        return map;
    }

    private JsonArray top(Comparator<JsonObject> order, int count) {
        return toArray(select(p -> true, order).stream().limit(count).toList());
    }

    private List<JsonObject> select(Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        return programmes.stream().filter(filter).sorted(order).toList();
    }

    private static JsonObject page(List<JsonObject> items, String listName, Map<String, String> form) {
        int pageNumber = number(form, "pageNumber", 0);
        int from = (int) Math.min((long) pageNumber * PAGE_SIZE, items.size());
        int to = Math.min(from + PAGE_SIZE, items.size());
        JsonObject map = new JsonObject();
        map.add(listName, toArray(items.subList(from, to)));
        map.addProperty("pageNumber", pageNumber);
        map.addProperty("hasNextPage", to < items.size() ? "Y" : "N");
        return map;
    }

    private static Comparator<JsonObject> sort(String condition) {
        if (condition == null || condition.equals("best") || condition.equals("all")) {
            return BY_FAVOURITES;
        } else if (condition.equals("title")) {
            return BY_TITLE;
        } else if (condition.equals("category_srl")) {
            return BY_CATEGORY;
        }
        throw new IllegalArgumentException("unknown sortCondition " + condition);
    }

    private static Predicate<JsonObject> category(String condition) {
        if (condition == null || condition.equals("all")) {
            return p -> true;
        }
        int genre = Integer.parseInt(condition);
        return p -> p.get("pgmGenrCd").getAsInt() == genre;
    }

    /** A non-negative whole number from the form; when missing, the default (refused if there is none). */
    private static int number(Map<String, String> form, String name, Integer missing) {
        String value = form.get(name);
        int n = value == null && missing != null ? missing : Integer.parseInt(value);
        if (n < 0) {
            throw new IllegalArgumentException(name + " is negative");
        }
        return n;
    }

    private static JsonArray toArray(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            String value = kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            form.putIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), value);
        }
        return form;
    }
}
