/*
 * Stand-in for LTA DataMall's BusArrival service (datamall2.mytransport.sg), which can't be
 * reached here. It answers GET /ltaodataservice/BusArrival?BusStopID=...&ServiceNo=... from the
 * bus data the app ships (the filetobe asset), read with sqlite-jdbc:
 * - the direction is the one whose stop list holds BusStopID; an unknown service or stop answers
 *   {"Services":[]};
 * - buses leave the direction's first stop at its first-bus time for the day (Singapore time),
 *   then every freqN minutes for the band they leave in (the lower end of a range such as 8-12),
 *   until the last-bus time, and take two minutes from one stop to the next;
 * - NextBus, SubsequentBus and SubsequentBus3 are the next three buses to reach the stop, with
 *   EstimatedArrival on the UTC clock of the Date header, the position of the last stop passed and
 *   the load of the band the bus left in; outside the service's hours the status is
 *   "Not In Operation" and those fields are empty.
 * The hosts file beside this folder points the service's name at 127.0.0.1, where this listens
 * on port 80. Its clock is the system's unless one is handed to it.
 */
package sg.gov.lta.datamall;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BusArrivalServer {

    static final ZoneId SINGAPORE = ZoneId.of("Asia/Singapore");
    static final Duration BETWEEN_STOPS = Duration.ofMinutes(2);
    /**
     * Arrivals are written on the UTC clock with +00:00, whereas DataMall gives them in Singapore
     * time with +08:00.
     */
    static final DateTimeFormatter ARRIVAL = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'+00:00'");

    private final String databasePath;
    private volatile Clock clock;
    private ServerSocket serverSocket;

    public BusArrivalServer(String databasePath, Clock clock) {
        this.databasePath = databasePath;
        this.clock = clock;
    }

    public void setClock(Clock clock) {
        this.clock = clock;
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        String database = args.length > 0 ? args[0] : "src/main/assets/filetobe";
        new BusArrivalServer(database, Clock.systemUTC()).start(InetAddress.getByName("127.0.0.1"), 80);
        System.out.println("BusArrival stand-in listening on 127.0.0.1:80");
        Thread.currentThread().join();
    }

    public void start(InetAddress address, int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, address);
        Thread acceptor = new Thread(new Runnable() {
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        final Socket socket = serverSocket.accept();
                        Thread handler = new Thread(new Runnable() {
                            public void run() {
                                handle(socket);
                            }
                        });
                        handler.setDaemon(true);
                        handler.start();
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        }, "BusArrivalServer");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    private void handle(Socket socket) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = in.readLine();
            String line;
            // All headers are read and dropped, AccountKey among them, whereas DataMall refuses
            // requests that lack a valid AccountKey.
            while ((line = in.readLine()) != null && !line.isEmpty()) {
                // request headers are not needed
            }
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            int status = 404;
            String body = "{}";
            if (parts.length >= 2 && parts[1].startsWith("/ltaodataservice/BusArrival")) {
                Map<String, String> query = query(parts[1]);
                status = 200;
                body = answer(query.get("BusStopID"), query.get("ServiceNo"), ZonedDateTime.now(clock));
            }
            ZonedDateTime now = ZonedDateTime.now(clock).withZoneSameInstant(ZoneOffset.UTC);
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Date comes first, as many servers send it
            String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\n"
                    + "Date: " + DateTimeFormatter.RFC_1123_DATE_TIME.format(now) + "\r\n"
                    + "Server: BusArrival stand-in\r\n"
                    + "Content-Type: application/json;charset=UTF-8\r\n"
                    + "Content-Length: " + bytes.length + "\r\n"
                    + "Cache-Control: no-cache\r\n"
                    + "Connection: close\r\n"
                    + "\r\n";
            OutputStream out = socket.getOutputStream();
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.write(bytes);
            out.flush();
        } catch (IOException | SQLException e) {
            // the client sees the connection close
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    private static Map<String, String> query(String target) {
        Map<String, String> query = new HashMap<String, String>();
        int mark = target.indexOf('?');
        if (mark >= 0) {
            for (String pair : target.substring(mark + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    /** The JSON body for one stop and service at the given time. */
    String answer(String busStopId, String serviceNo, ZonedDateTime time) throws SQLException {
        try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + databasePath)) {
            PreparedStatement route = db.prepareStatement(
                    "SELECT Schedules, Route_Bus_Stop1, Route_Bus_Stop2 FROM TableForBUSROUTE WHERE Bus_number = ? ORDER BY id ASC LIMIT 1");
            // A missing ServiceNo binds null and matches no route, so the answer is
            // {"Services":[]}; DataMall instead lists every service at the stop.
            route.setString(1, serviceNo);
            ResultSet row = route.executeQuery();
            if (busStopId == null || !row.next()) {
                return "{\"Services\":[]}";
            }
            List<Map<String, String>> schedules = objects(row.getString(1));
            List<String> stops = strings(row.getString(2));
            int direction = 0;
            if (!stops.contains(busStopId)) {
                stops = strings(row.getString(3));
                direction = 1;
            }
            int stopIndex = stops.indexOf(busStopId);
            if (stopIndex < 0 || direction >= schedules.size()) {
                return "{\"Services\":[]}";
            }
            Map<String, String> schedule = schedules.get(direction);
            ZonedDateTime now = time.withZoneSameInstant(SINGAPORE);
            Duration toStop = BETWEEN_STOPS.multipliedBy(stopIndex);

            List<ZonedDateTime> coming = new ArrayList<ZonedDateTime>();
            boolean running = false;
            // yesterday's service may still run after midnight
            for (int back = 1; back >= 0; back--) {
                List<ZonedDateTime> departures = departures(schedule, now.toLocalDate().minusDays(back));
                if (departures.isEmpty()) {
                    continue;
                }
                ZonedDateTime last = departures.get(departures.size() - 1).plus(toStop);
                if (now.isBefore(departures.get(0)) || now.isAfter(last)) {
                    continue;
                }
                running = true;
                for (ZonedDateTime departure : departures) {
                    if (!departure.plus(toStop).isBefore(now) && coming.size() < 3) {
                        coming.add(departure);
                    }
                }
            }

            StringBuilder json = new StringBuilder("{\"Services\":[{\"ServiceNo\":");
            json.append(quote(serviceNo)).append(",\"Status\":")
                    .append(quote(running ? "In Operation" : "Not In Operation"));
            String[] names = { "NextBus", "SubsequentBus", "SubsequentBus3" };
            for (int i = 0; i < names.length; i++) {
                String arrival = "", latitude = "", longitude = "", load = "";
                if (i < coming.size()) {
                    ZonedDateTime departure = coming.get(i);
                    arrival = ARRIVAL.format(departure.plus(toStop).withZoneSameInstant(ZoneOffset.UTC));
                    long gone = Duration.between(departure, now).toMillis();
                    int passed = gone < 0 ? 0 : (int) Math.min(stopIndex, gone / BETWEEN_STOPS.toMillis());
                    PreparedStatement stop = db.prepareStatement(
                            "SELECT fkingBusstoplat, fkingBusstoplon FROM TableForBUSSTOP WHERE fkingBusstopid = ? ORDER BY id DESC LIMIT 1");
                    stop.setString(1, stops.get(passed));
                    ResultSet position = stop.executeQuery();
                    if (position.next()) {
                        latitude = position.getString(1);
                        longitude = position.getString(2);
                    }
                    load = load(departure);
                }
                json.append(",\"").append(names[i]).append("\":{\"EstimatedArrival\":").append(quote(arrival))
                        .append(",\"Latitude\":").append(quote(latitude))
                        .append(",\"Longitude\":").append(quote(longitude))
                        .append(",\"Load\":").append(quote(load)).append("}");
            }
            return json.append("}]}").toString();
        }
    }

    /** Every departure from the first stop of a service day, first bus to last bus. */
    static List<ZonedDateTime> departures(Map<String, String> schedule, LocalDate day) {
        String kind = day.getDayOfWeek() == DayOfWeek.SATURDAY ? "sat"
                : day.getDayOfWeek() == DayOfWeek.SUNDAY ? "sun" : "wday";
        ZonedDateTime first = at(day, schedule.get("f_" + kind));
        ZonedDateTime last = at(day, schedule.get("l_" + kind));
        if (!last.isAfter(first)) {
            last = last.plusDays(1);
        }
        List<ZonedDateTime> departures = new ArrayList<ZonedDateTime>();
        for (ZonedDateTime t = first; !t.isAfter(last); t = t.plusMinutes(frequency(schedule, t))) {
            departures.add(t);
        }
        return departures;
    }

    private static ZonedDateTime at(LocalDate day, String hhmm) {
        int time = Integer.parseInt(hhmm.trim());
        return day.atStartOfDay(SINGAPORE).plusHours(time / 100).plusMinutes(time % 100);
    }

    private static int band(ZonedDateTime t) {
        return t.getHour() * 100 + t.getMinute();
    }

    /** Minutes to the next bus for one leaving at t: freq1 06:30-08:30, freq2 08:31-16:59, freq3 17:00-19:00, else freq4. */
    static int frequency(Map<String, String> schedule, ZonedDateTime t) {
        int hhmm = band(t);
        String key = hhmm >= 630 && hhmm <= 830 ? "freq1" : hhmm > 830 && hhmm < 1700 ? "freq2"
                : hhmm >= 1700 && hhmm <= 1900 ? "freq3" : "freq4";
        Matcher first = Pattern.compile("\\d+").matcher(schedule.get(key));
        return first.find() ? Math.max(1, Integer.parseInt(first.group())) : 10;
    }

    static String load(ZonedDateTime departure) {
        int hhmm = band(departure);
        if ((hhmm >= 630 && hhmm <= 830) || (hhmm >= 1700 && hhmm <= 1900)) {
            return "Limited Standing";
        }
        return hhmm > 830 && hhmm < 1700 ? "Standing Available" : "Seats Available";
    }

    /** The strings of a flat JSON array such as ["58009","58211"]. */
    static List<String> strings(String array) {
        List<String> values = new ArrayList<String>();
        Matcher m = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(array == null ? "" : array);
        while (m.find()) {
            values.add(m.group(1));
        }
        return values;
    }

    /** The objects of a JSON array of flat objects with string values, as the schedules are. */
    static List<Map<String, String>> objects(String array) {
        List<Map<String, String>> objects = new ArrayList<Map<String, String>>();
        Matcher object = Pattern.compile("\\{([^}]*)\\}").matcher(array == null ? "" : array);
        while (object.find()) {
            Map<String, String> fields = new HashMap<String, String>();
            Matcher field = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"([^\"]*)\"").matcher(object.group(1));
            while (field.find()) {
                fields.put(field.group(1), field.group(2));
            }
            objects.add(fields);
        }
        return objects;
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
