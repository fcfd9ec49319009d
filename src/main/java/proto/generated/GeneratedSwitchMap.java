/*
 * Fills a static table, once during class initialization, that turns protobuf-lite MethodToInvoke
 * constants into small case numbers.
 */
package proto.generated;

import com.google.protobuf.GeneratedMessageLite;

public class GeneratedSwitchMap {
   // Maps MethodToInvoke ordinals to case numbers; constants missing at runtime are skipped.
   public static final int[] METHOD_SWITCH_MAP = new int[GeneratedMessageLite.MethodToInvoke.values().length];

   static {
      try {
         // The constant is read before the slot is written, so a NoSuchFieldError leaves that slot
         // untouched.
         GeneratedMessageLite.MethodToInvoke method = GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE;
         // The slot index is a literal, not method.ordinal(), so it matches the constant only
         // while the enum keeps that order.
         METHOD_SWITCH_MAP[3] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         GeneratedMessageLite.MethodToInvoke method = GeneratedMessageLite.MethodToInvoke.NEW_BUILDER;
         METHOD_SWITCH_MAP[4] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         GeneratedMessageLite.MethodToInvoke method = GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO;
         METHOD_SWITCH_MAP[2] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         GeneratedMessageLite.MethodToInvoke method = GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE;
         METHOD_SWITCH_MAP[5] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         GeneratedMessageLite.MethodToInvoke method = GeneratedMessageLite.MethodToInvoke.GET_PARSER;
         METHOD_SWITCH_MAP[6] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         GeneratedMessageLite.MethodToInvoke method = GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED;
         // Example: GET_MEMOIZED_IS_INITIALIZED, assumed at ordinal 0, maps to case 6.
         METHOD_SWITCH_MAP[0] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         GeneratedMessageLite.MethodToInvoke method = GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED;
         METHOD_SWITCH_MAP[1] = 7;
      } catch (NoSuchFieldError e) {}
   }
}
