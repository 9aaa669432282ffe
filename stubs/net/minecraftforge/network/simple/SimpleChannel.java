// Stand-in for Forge's SimpleChannel: messages encoded to bytes per player; the local client decodes and handles them.
package net.minecraftforge.network.simple;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SimpleChannel {
    private static final Logger LOGGER = LogManager.getLogger();
    private final String name;
    private final Map<Integer, Message<?>> messages = new HashMap<>();

    private record Message<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    public SimpleChannel(String name) {
        this.name = name;
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(id, new Message<>(id, type, encoder, decoder, handler));
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> sent = (Message<M>) messages.values().stream().filter(m -> m.type == message.getClass()).findFirst().orElseThrow();
        Minecraft client = Minecraft.m_91087_();
        for (ServerPlayer player : target.players()) {
            ByteBuf bytes = Unpooled.buffer();
            bytes.writeByte(sent.id);
            sent.encoder.accept(message, new FriendlyByteBuf(bytes));
            // Handling runs at once on the sending thread, with no network in between.
            if (client != null && client.f_91074_.m_6302_().equals(player.m_6302_())) {
                Message<M> received = (Message<M>) messages.get((int) bytes.readByte());
                NetworkEvent.Context context = new NetworkEvent.Context();
                received.handler.accept(received.decoder.apply(new FriendlyByteBuf(bytes)), () -> context);
            } else {
                // Players other than the local client's only get their byte count logged, while
                // Forge sends the packet over their connection.
                LOGGER.debug("{}: {} Bytes an {}", name, bytes.readableBytes(), player.m_6302_());
            }
        }
    }
}
