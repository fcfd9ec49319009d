/*
 * Empty interface extending MessageLiteOrBuilder, with no members of its own.
 */
package proto.generated;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ItemOrBuilder extends MessageLiteOrBuilder {
}
