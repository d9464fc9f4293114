// Local stand-in for the app's chat socket.io server (netty-socketio 1.7.19, the protocol of
// socket.io-client 1.0.x): relays chat messages and delegate positions to the other clients of a conversation.
package stubs.socket;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.util.Map;

public class SocketStub {
    /** Event a client sends a chat message under; "newMessage" is accepted too. */
    public static final String SEND_MESSAGE = "sendMessage";
    /** Event SocketManager.onGetLiveMessage listens to (Constant.EmitKeyWord.RECIVE_MESSAGE). */
    public static final String NEW_MESSAGE = "newMessage";
    /** Event a delegate sends its position under and SocketManager.connectToSocket listens to. */
    public static final String TRACK_ORDER = "trackorder";

    private final SocketIOServer server;
    private final int port;

    private SocketStub(int port) {
        this.port = port;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addConnectListener(client -> {
            join(client, client.getHandshakeData().getSingleUrlParam("conversation_id"));
            join(client, client.getHandshakeData().getSingleUrlParam("order_id"));
        });
        server.addEventListener(SEND_MESSAGE, Map.class, (client, data, ack) -> relay(client, NEW_MESSAGE, data));
        server.addEventListener(NEW_MESSAGE, Map.class, (client, data, ack) -> relay(client, NEW_MESSAGE, data));
        server.addEventListener(TRACK_ORDER, Map.class, (client, data, ack) -> relay(client, TRACK_ORDER, data));
    }

    public static SocketStub start(int port) {
        if (port == 0) {
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        SocketStub stub = new SocketStub(port);
        stub.server.start();
        return stub;
    }

    public int port() {
        return port;
    }

    public void stop() {
        server.stop();
    }

    private static void join(SocketIOClient client, Object room) {
        if (room != null && !room.toString().isEmpty()) client.joinRoom(room.toString());
    }

    /**
     * The conversation is the payload's conversation_id (else order_id), which the sender joins.
     * It goes to the other clients of that conversation and to those that named none; a payload
     * naming none goes to every other client.
     */
    private void relay(SocketIOClient from, String event, Map<?, ?> data) {
        Object id = data.get("conversation_id") != null ? data.get("conversation_id") : data.get("order_id");
        String room = id == null ? null : id.toString();
        join(from, room);
        System.out.println("socket stub: " + event + " in " + room + ": " + data);
        for (SocketIOClient client : server.getAllClients()) {
            if (client.getSessionId().equals(from.getSessionId())) continue;
            boolean namedNone = client.getAllRooms().stream().allMatch(String::isEmpty);
            if (room == null || namedNone || client.getAllRooms().contains(room)) client.sendEvent(event, data);
        }
    }

    public static void main(String[] args) {
        SocketStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
        System.out.println("socket stub listening on port " + stub.port());
    }
}
