/*
 * Stand-in for the app's web services (the .asmx services on the hosts the app names, a server
 * that can't be had here). One small HTTP server on port 80 of this machine, which stubs/hosts
 * makes every one of those hosts; it answers each call from its store, seeded from
 * stubs/catalogue.json, and serves /images/... as a small placeholder PNG.
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class StubWebService {

    public static final int PORT = 80;
    static final String HOST = "http://scholarships.example";

    private static StubWebService running;
    private static final Set<String> BY_POST_ONLY = Set.of("ScholarshipAppRegisteration", "ScholarshipAppLogin", "PostComment", "AddChildComment");

    static class Item {
        int ID;
        String Name;
    }

    static class Scholarship {
        int ID, CountryID, LevelID, SubjectID, CategoryID, TargetGroup;
        String Url, Name, ShortDesc, Detail, DatedStr, BannerImage, LastAppliedDate, CountryFlagThumb, ImageName;
    }

    static class Reply {
        int ChildCmt_Id, C_Id;
        String name, DateStr, comments, email;
    }

    static class Comment {
        int id, TotalRecords, ScholarshipID;
        String name, Date, Comments, email;
        List<Reply> ChildComments = new ArrayList<>();
        transient String url;
        List<Reply> Replies;
    }

    public static class Member {
        public int MemberID, CityID, TargetGroup;
        public String FirstName, LastName, MobileNumber, CountryName, ImageName = "-1", Message;
        transient String email, password;
    }

    static class Catalogue {
        List<Item> Subjects, Levels, Categories, Countries, SignUpCountries;
        List<Scholarship> Scholarships;
        List<Comment> Comments;
    }

    private final Gson gson = new Gson();
    private final Catalogue catalogue;
    private final byte[] picture, flag;
    final List<Member> members = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<Integer, Set<Integer>> favourites = new HashMap<>();
    /** Registration id to member id, as RegisterDevice left them. */
    public final Map<String, String> devices = new LinkedHashMap<>();
    private int nextCommentId = 1, nextReplyId = 1;

    /** Starts the server once for this JVM; later calls return the running one. */
    public static synchronized StubWebService start() throws IOException {
        if (running == null) {
            running = new StubWebService(new String(Files.readAllBytes(Paths.get("stubs/catalogue.json")), StandardCharsets.UTF_8));
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            server.createContext("/", running::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "stub-web-service");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        }
        return running;
    }

    StubWebService(String catalogueJson) throws IOException {
        catalogue = gson.fromJson(catalogueJson, Catalogue.class);
        for (Scholarship s : catalogue.Scholarships) {
            s.Url = HOST + "/scholarship/" + s.ID;
            s.ImageName = HOST + "/images/scholarship " + s.ID + ".png";
            s.BannerImage = HOST + "/images/banner " + s.ID + ".png";
            s.CountryFlagThumb = HOST + "/images/flags/" + s.CountryID + ".png";
            s.Detail = "<p>" + s.ShortDesc + "</p><p>Level: " + name(catalogue.Levels, s.LevelID)
                    + "<br>Subject: " + name(catalogue.Subjects, s.SubjectID)
                    + "<br>Country: " + name(catalogue.Countries, s.CountryID)
                    + "<br>Apply before " + s.LastAppliedDate + ".</p>";
        }
        for (Comment seed : catalogue.Comments) {
            Comment comment = addComment(HOST + "/scholarship/" + seed.ScholarshipID, seed.name, seed.email, seed.Comments);
            for (Reply reply : seed.Replies) {
                addReply(comment, reply.name, reply.email, reply.comments);
            }
        }
        picture = png(new Color(0x90, 0xA4, 0xAE));
        flag = png(new Color(0x15, 0x65, 0xC0));
    }

    private static String name(List<Item> items, int id) {
        return items.stream().filter(i -> i.ID == id).map(i -> i.Name).findFirst().orElse("");
    }

    private static byte[] png(Color color) throws IOException {
        BufferedImage image = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/images/")) {
                body = path.startsWith("/images/flags/") ? flag : picture;
                type = "image/png";
            } else {
                String method = path.substring(path.lastIndexOf('/') + 1);
                boolean post = exchange.getRequestMethod().equals("POST");
                Object answer;
                if (!post && BY_POST_ONLY.contains(method)) {
                    // Passwords and what members write come only in a POST's body, never in a URL.
                    status = 405;
                    answer = "Use POST for " + method;
                } else {
                    synchronized (this) {
                        answer = answer(method, query(post ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                                : exchange.getRequestURI().getRawQuery()));
                    }
                }
                if (answer == null) {
                    status = 404;
                    answer = "Not found: " + path;
                }
                if (answer instanceof String) {
                    type = "text/plain; charset=utf-8";
                    body = ((String) answer).getBytes(StandardCharsets.UTF_8);
                } else {
                    body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            type = "text/plain; charset=utf-8";
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    /** The answer to one call, or null for a call this server doesn't know. */
    public Object answer(String method, Map<String, String> q) {
        switch (method) {
            case "GetCountries":
                return Map.of("Countries", catalogue.SignUpCountries);
            case "ScholarshipAppRegisteration":
                return Map.of("Profile", register(q));
            case "ScholarshipAppLogin":
                return Map.of("Profile", members.stream()
                        .filter(m -> m.email.equalsIgnoreCase(q.get("email")) && m.password.equals(q.get("password")))
                        .map(m -> Map.of("MemberID", m.MemberID)).collect(Collectors.toList()));
            case "GetProfile":
                return Map.of("Profile", member(q.get("MemberID")));
            case "GetFrontPageData":
                Map<String, Object> front = new LinkedHashMap<>();
                front.put("Subjects", catalogue.Subjects);
                front.put("Levels", catalogue.Levels);
                front.put("Categories", catalogue.Categories);
                front.put("Countries", catalogue.Countries);
                front.put("LatestRecords", page(scholarships(targetGroup(q)), q));
                return front;
            case "GetScholarships":
                return Map.of("Scholarships", page(scholarships(targetGroup(q)
                        .and(is(q.get("CategoryID"), s -> s.CategoryID)).and(is(q.get("LevelID"), s -> s.LevelID))
                        .and(is(q.get("SubjectID"), s -> s.SubjectID)).and(is(q.get("CountryID"), s -> s.CountryID))
                        .and(keyword(q.get("SearchKeyWord")))), q));
            case "GetFavouriteScholarships":
                List<Scholarship> favourite = new ArrayList<>();
                for (int id : favourites.getOrDefault(Integer.parseInt(q.get("MemberID")), Set.of())) {
                    favourite.add(scholarship(id));
                }
                return Map.of("Scholarships", page(favourite, q));
            case "AddFavouriteScholarship":
                int scholarshipId = Integer.parseInt(q.get("ScholarshipID"));
                if (scholarship(scholarshipId) == null) {
                    return null;
                }
                return favourites.computeIfAbsent(Integer.parseInt(q.get("MemberID")), k -> new LinkedHashSet<>()).add(scholarshipId)
                        ? "Added to your favourites" : "Already in your favourites";
            case "GetCommentsByUrl":
                List<Comment> onPage = comments.stream().filter(c -> c.url.equals(q.get("Url")))
                        .sorted(Comparator.comparingInt((Comment c) -> c.id).reversed()).collect(Collectors.toList());
                onPage.forEach(c -> c.TotalRecords = onPage.size());
                int row = Integer.parseInt(q.get("Row"));
                return Map.of("Comments", onPage.subList(Math.min(row * 10, onPage.size()), Math.min(row * 10 + 10, onPage.size())));
            case "PostComment":
                Comment posted = addComment(q.get("url"), q.get("txtName"), q.get("txtEmail"), q.get("comments"));
                return Map.of("Message", "Successfull", "CommentID", posted.id);
            case "AddChildComment":
                for (Comment comment : comments) {
                    if (String.valueOf(comment.id).equals(q.get("CommentID"))) {
                        Reply reply = addReply(comment, q.get("Name"), q.get("Email"), q.get("Comments"));
                        return Map.of("Message", "Successfull", "ChildCommentID", reply.ChildCmt_Id);
                    }
                }
                return null;
            case "RegisterDevice":
                devices.put(q.get("RegID"), q.get("MemberID"));
                return Map.of("Message", "Successfull");
            case "UnregisterDevice":
                devices.remove(q.get("RegID"));
                return Map.of("Message", "Successfull");
            default:
                return null;
        }
    }

    private Member register(Map<String, String> q) {
        Member member = new Member();
        Item country = catalogue.SignUpCountries.stream()
                .filter(c -> String.valueOf(c.ID).equals(q.get("CountryID"))).findFirst().orElse(null);
        if (country == null || q.getOrDefault("name", "").trim().isEmpty() || q.getOrDefault("email", "").isEmpty()
                || q.getOrDefault("password", "").isEmpty()) {
            member.Message = "Error";
        } else if (members.stream().anyMatch(m -> m.email.equalsIgnoreCase(q.get("email")))) {
            member.Message = "Exist";
        } else {
            String[] name = q.get("name").trim().split("\\s+", 2);
            member.MemberID = 1000 + members.size() + 1;
            member.FirstName = name[0];
            member.LastName = name.length > 1 ? name[1] : "";
            member.MobileNumber = "-1".equals(q.get("phone")) ? "" : q.get("phone");
            member.CityID = Integer.parseInt(q.getOrDefault("cityId", "-1"));
            member.CountryName = country.Name;
            member.TargetGroup = country.Name.equals("Pakistan") ? 1 : 2;
            member.email = q.get("email");
            member.password = q.get("password");
            member.Message = "Successfull";
            members.add(member);
        }
        return member;
    }

    private Member member(String memberId) {
        for (Member m : members) {
            if (String.valueOf(m.MemberID).equals(memberId)) {
                m.Message = "";
                return m;
            }
        }
        Member unknown = new Member();
        unknown.Message = "Error";
        return unknown;
    }

    public Scholarship scholarship(int id) {
        return catalogue.Scholarships.stream().filter(s -> s.ID == id).findFirst().orElse(null);
    }

    private static Predicate<Scholarship> targetGroup(Map<String, String> q) {
        String group = q.getOrDefault("TargetGroupID", "");
        return s -> s.TargetGroup == 0 || group.isEmpty() || String.valueOf(s.TargetGroup).equals(group);
    }

    /** "" or no value matches any; else the field must equal it. */
    private static Predicate<Scholarship> is(String value, java.util.function.ToIntFunction<Scholarship> field) {
        return s -> value == null || value.isEmpty() || String.valueOf(field.applyAsInt(s)).equals(value);
    }

    private static Predicate<Scholarship> keyword(String keyword) {
        String k = keyword == null ? "" : keyword.trim().toLowerCase();
        return s -> k.isEmpty() || s.Name.toLowerCase().contains(k) || s.Detail.toLowerCase().contains(k);
    }

    /** Newest first. */
    private List<Scholarship> scholarships(Predicate<Scholarship> filter) {
        return catalogue.Scholarships.stream().filter(filter)
                .sorted(Comparator.comparing((Scholarship s) -> s.DatedStr).reversed()).collect(Collectors.toList());
    }

    private static <T> List<T> page(List<T> all, Map<String, String> q) {
        int row = Integer.parseInt(q.getOrDefault("Row", "0"));
        int top = Integer.parseInt(q.getOrDefault("Top", "10"));
        return all.subList(Math.min(row * top, all.size()), Math.min(row * top + top, all.size()));
    }

    private Comment addComment(String url, String name, String email, String text) {
        Comment comment = new Comment();
        comment.id = nextCommentId++;
        comment.url = url;
        comment.name = name;
        comment.email = email;
        comment.Comments = text;
        comment.Date = now();
        comments.add(comment);
        return comment;
    }

    private Reply addReply(Comment comment, String name, String email, String text) {
        Reply reply = new Reply();
        reply.ChildCmt_Id = nextReplyId++;
        reply.C_Id = comment.id;
        reply.name = name;
        reply.email = email;
        reply.comments = text;
        reply.DateStr = now();
        comment.ChildComments.add(reply);
        return reply;
    }

    private static String now() {
        return new SimpleDateFormat("dd MMM yyyy hh:mm a").format(new Date());
    }
}
