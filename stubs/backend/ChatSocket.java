package backend;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.channels.ServerSocketChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * Part of the stand-in for the app's backend server: the chat page's WebSocket server, on 127.0.0.1
 * at its own free port (BackendServer writes its address into the chat page). A socket opens as
 * ws://127.0.0.1:port/?session_token=&to_user_id= and is refused for an unknown session or user;
 * each text sent over it is a message from the session's user to the other, stored as the chat
 * message and sent as its item (JSON) to the open sockets of that chat, both users'.
 */
final class ChatSocket extends WebSocketServer {
    private final Api api;

    ChatSocket(Api api) throws IOException {
        super(bound());
        this.api = api;
    }

    private static ServerSocketChannel bound() throws IOException {
        ServerSocketChannel channel = ServerSocketChannel.open();
        channel.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0));
        return channel;
    }

    /** "ws://127.0.0.1:port/" */
    String url() {
        return "ws://127.0.0.1:" + getPort() + "/";
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Map<String, String> q = new HashMap<String, String>();
        try {
            BackendServer.form(URI.create(handshake.getResourceDescriptor()).getRawQuery(), q);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String[] users = api.chatUsers(q.get("session_token"), q.get("to_user_id"));
        if (users == null) conn.close(CloseFrame.POLICY_VALIDATION, "no such session or user");
        else conn.setAttachment(users);
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        String[] users = conn.getAttachment();
        if (users == null) return;
        List<WebSocket> theirs = sockets(users[1], users[0]);
        Map<String, Object> item = api.sendChat(users[0], users[1], text, !theirs.isEmpty());
        if (item == null) return;
        theirs.addAll(sockets(users[0], users[1]));
        broadcast(Json.write(item), theirs);
    }

    /** The open sockets of the user's chat with the other. */
    private List<WebSocket> sockets(String user, String other) {
        List<WebSocket> out = new ArrayList<WebSocket>();
        for (WebSocket c : getConnections()) {
            String[] users = c.getAttachment();
            if (users != null && users[0].equals(user) && users[1].equals(other)) out.add(c);
        }
        return out;
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) ex.printStackTrace();
    }

    @Override
    public void onStart() {
    }
}
