/*
 * Parses a hand-built message, checks its experiment id, and checks that serialising gives the
 * same bytes back.
 */
package proto.generated;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ExperimentMessageTest {
    @Test
    public void parseGivesTheExperimentIdAndWritesItBack() throws Exception {
        // The length byte 6 matches the six characters that follow it.
        byte[] bytes = {0x0a, 6, 'e', 'x', 'p', '-', '4', '2'};
        ExperimentMessage message = ExperimentMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(bytes);
        assertEquals("exp-42", message.experimentId_);
        assertArrayEquals(bytes, message.toByteArray());
    }
}
