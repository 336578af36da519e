/*
 * Exposes seven ChannelValue readings, one getter per numbered channel.
 */
package unnamed;

public interface ValueSource2 {
    ChannelValue getChannel1();

    ChannelValue getChannel2();

    ChannelValue getChannel3();

    ChannelValue getChannel4();

    ChannelValue getChannel5();

    ChannelValue getChannel6();

    ChannelValue getChannel7();
}
