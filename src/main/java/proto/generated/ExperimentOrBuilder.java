/*
 * Empty read interface shared by ExperimentMessage and its Builder.
 */
package proto.generated;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ExperimentOrBuilder extends MessageLiteOrBuilder {
}
