package proto.generated;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class ExperimentMessage extends GeneratedMessageLite<ExperimentMessage, ExperimentMessage.Builder> implements ExperimentOrBuilder {
   public static volatile Parser<ExperimentMessage> PARSER = null;
   public static final int EXPERIMENT_ID_FIELD_NUMBER = 1;
   public static final ExperimentMessage DEFAULT_INSTANCE;
   public String experimentId_;

   static {
      ExperimentMessage instance = new ExperimentMessage();
      DEFAULT_INSTANCE = instance;
      GeneratedMessageLite.registerDefaultInstance(ExperimentMessage.class, instance);
   }

   public ExperimentMessage() {
      this.experimentId_ = "";
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      Object info = null;
      switch (method) {
         case GET_MEMOIZED_IS_INITIALIZED:
            return (byte) 1;
         case SET_MEMOIZED_IS_INITIALIZED:
            break;
         case BUILD_MESSAGE_INFO: {
            Object[] objects = {"experimentId_"};
            info = newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", objects);
            break;
         }
         case NEW_MUTABLE_INSTANCE:
            return new ExperimentMessage();
         case NEW_BUILDER:
            return new Builder(null);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER: {
            Parser<ExperimentMessage> parser = PARSER;
            if (parser == null) {
               synchronized (ExperimentMessage.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            }
            return parser;
         }
         default:
            throw new UnsupportedOperationException();
      }
      return info;
   }

   public static final class Builder extends GeneratedMessageLite.Builder<ExperimentMessage, Builder> implements ExperimentOrBuilder {
      // The parameter is not read.
      public Builder(GeneratedSwitchMap switchMap) {
         super(ExperimentMessage.DEFAULT_INSTANCE);
      }
   }
}
