// Stand-in for the app's MySQL connector library, handing on to mariadb-java-client. Statements run
// one after another on a background thread; their results are raised as events on the UI thread.
package mysql;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MySQLConnection {
    private String url, user, password;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "mysql");
        t.setDaemon(true);
        return t;
    });

    public void Initialize(String host, String database, String user, String password) {
        this.url = "jdbc:mariadb://" + host + ":3306/" + database;
        this.user = user;
        this.password = password;
    }

    /** Raises <event>_update(Map) for each row, then <event>_complete(True); <event>_error(message) on failure. */
    public void ExecQuery(BA ba, String event, String sql) {
        run(ba, event, sql, true);
    }

    /** Runs a statement that returns no rows: raises <event>_complete(True) or <event>_error(message). */
    public void ExecQuery2(BA ba, String event, String sql) {
        run(ba, event, sql, false);
    }

    private void run(BA ba, String eventName, String sql, boolean rows) {
        String event = eventName.toLowerCase(BA.cul);
        worker.execute(() -> {
            try (Connection c = DriverManager.getConnection(url, user, password); Statement st = c.createStatement()) {
                if (rows) {
                    ResultSet rs = st.executeQuery(sql);
                    ResultSetMetaData meta = rs.getMetaData();
                    while (rs.next()) {
                        Map row = new Map();
                        row.Initialize();
                        for (int i = 1; i <= meta.getColumnCount(); i++) row.Put(meta.getColumnLabel(i), rs.getString(i));
                        ba.raiseEventFromUI(this, event + "_update", row);
                    }
                } else {
                    st.executeUpdate(sql);
                }
                ba.raiseEventFromUI(this, event + "_complete", true);
            } catch (Exception e) {
                ba.raiseEventFromUI(this, event + "_error", String.valueOf(e.getMessage()));
            }
        });
    }
}
