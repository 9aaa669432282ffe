// Stand-in for Forge's NetworkEvent: the context a packet handler gets on the receiving side.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        public void enqueueWork(Runnable work) {
            // Runs at once; Forge queues it for the main thread.
            work.run();
        }

        public void setPacketHandled(boolean handled) {
        }
    }
}
