// Stand-in for com.google.protobuf.Value (the well-known type, absent from protobuf-lite 3.0.1), under the shrunk names DeepLink uses; it keeps its wire fields as they come.
package com.google.protobuf;

import java.io.IOException;

/**
 * Unlike protobuf's Value, which parses its kind oneof (null, number, string, bool, struct or
 * list), this stub reads no field: every tag is kept as an unknown field, and its size and output
 * come from those alone.
 */
public final class Value extends GeneratedMessageLite<Value, Value.b> {
  private static final Value DEFAULT_INSTANCE;
  private static volatile Parser<Value> PARSER;

  static {
    DEFAULT_INSTANCE = new Value();
    DEFAULT_INSTANCE.makeImmutable();
  }

  private Value() {}

  /** getDefaultInstance() */
  public static Value b() {
    return DEFAULT_INSTANCE;
  }

  /** newBuilder(prototype) */
  public static b a(Value prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /** parser() */
  public static Parser<Value> e() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new Value();
      case NEW_BUILDER:
        return new b();
      case IS_INITIALIZED:
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
        return null;
      case GET_PARSER:
        if (PARSER == null) {
          synchronized (Value.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      case VISIT:
        return this;
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            if (tag == 0 || !parseUnknownField(tag, input)) {
              done = true;
            }
          }
        } catch (IOException e) {
          throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
        }
        return DEFAULT_INSTANCE;
      }
    }
    throw new UnsupportedOperationException();
  }

  @Override
  public int getSerializedSize() {
    return unknownFields.getSerializedSize();
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    unknownFields.writeTo(output);
  }

  /** Builder */
  public static final class b extends GeneratedMessageLite.Builder<Value, b> {
    private b() {
      super(DEFAULT_INSTANCE);
    }
  }
}
