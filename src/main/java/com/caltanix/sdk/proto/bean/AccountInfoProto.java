/*
 * Defines protocol buffer lite message types for an account information exchange and converts them
 * to and from the protobuf wire format. An empty outer message, account_info, holds three nested
 * messages: request, with thirteen string fields, and response, with an optional Data message, an
 * int32 error code and a string status. Data in turn carries an email, a list of platform ids, a
 * string-to-Social map and an fpid, and Social carries two strings. Each message keeps one frozen
 * shared default instance, lazily builds a single parser from it, and routes creation, merging,
 * stream parsing and freezing through its own dynamicMethod switch. Messages are read-only from
 * outside: their private setters are reached only through each Builder, which copies its working
 * instance before every change. writeTo and getSerializedSize must emit and count the same fields
 * in the same ascending field order.
 */
package com.caltanix.sdk.proto.bean;

/**
 * Holder for the nested message classes; it carries no state of its own, and every member is
 * static.
 */
public final class AccountInfoProto {
  /**
   * The private constructor keeps callers from instantiating the holder; only its static members
   * and nested types are meant to be used.
   */
  private AccountInfoProto() {}
  /**
   * No extensions are declared by these messages, so the registry passed in is left exactly as it
   * was; calling this is harmless but has no effect.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * The read-side interface has no accessors because account_info declares no fields of its own.
   */
  public interface account_infoOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * Protobuf type {@code account_info}
   */
  public static final class account_info extends
      com.google.protobuf.GeneratedMessageLite<
          account_info, account_info.Builder> implements
      account_infoOrBuilder {
    /**
     * Private, so instances come only from the static default instance, from NEW_MUTABLE_INSTANCE
     * in dynamicMethod, or from parsing; there are no fields to initialize.
     */
    private account_info() {
    }

    /**
     * Single dispatch point that the protobuf lite base class calls to create instances and
     * builders, merge, parse, freeze and fetch the parser; any operation not listed ends in
     * UnsupportedOperationException at the bottom.
     */
    @java.lang.Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Fresh empty message that the library then fills, for example while parsing or while a
          // builder prepares a copy to modify.
          return new account_info();
        }
        case IS_INITIALIZED: {
          // The base class treats any non-null result as initialized; with no required fields this
          // message is always initialized, so the default instance is returned as a convenient
          // non-null value.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // There are no lists or maps to freeze, so nothing has to be done when the message is
          // made immutable.
          return null;
        }
        case NEW_BUILDER: {
          // Each call yields a new builder that starts from the shared default instance.
          return new Builder();
        }
        case VISIT: {
          // With no fields there is nothing to merge or compare, so the visitor and the other
          // message go unused and this instance is returned unchanged.
          Visitor visitor = (Visitor) arg0;
          account_info other = (account_info) arg1;
          return this;
        }
        case MERGE_FROM_STREAM: {
          // The library passes the input stream and the extension registry through the two untyped
          // arguments, so they are cast back here before the read loop.
          com.google.protobuf.CodedInputStream input =
                  (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                  (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // readTag returns 0 once the input is exhausted, which the case below uses to end
              // the loop.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Every tag is unknown to this message, so each field is skipped and discarded;
                  // skipField returns false on an end-group tag, which also stops reading.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // dynamicMethod declares no checked exceptions, so the parse error is wrapped in a
            // RuntimeException; setUnfinishedMessage attaches whatever was parsed so far.
            throw new RuntimeException(
                    e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // A plain IOException is first turned into an InvalidProtocolBufferException carrying
            // the same message, so callers see one exception type with the partial message
            // attached.
            throw new RuntimeException(
                    new com.google.protobuf.InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // Also reached from MERGE_FROM_STREAM, which has no return and falls through here once its
        // loop ends; the parsed data lives in this object, not in the returned default instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking: the unsynchronized test keeps later calls lock-free, the
          // second test inside the lock stops two threads from each creating a parser, and PARSER
          // being volatile makes the published parser visible to other threads.
          if (PARSER == null) {    synchronized (account_info.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<account_info>(
                  DEFAULT_INSTANCE);
            }
          }
          }
          return PARSER;
        }
      }
      // Reached for any MethodToInvoke value that the switch does not handle.
      throw new UnsupportedOperationException();
    }

    @Override
    public int getSerializedSize() {
      // memoizedSerializedSize holds -1 until the size has been computed once, after which the
      // cached value is returned without recounting.
      int size = memoizedSerializedSize;
      if (size != -1) return size;
      // With no fields to encode, the serialized size of this message is always zero bytes.
      size = 0;
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Writes nothing, which matches the size of zero reported by getSerializedSize.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
    }

    /**
     * Protobuf type {@code account_info}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          account_info, Builder>
        implements
          account_infoOrBuilder {
      /**
       * The builder starts on the shared default instance; with no setters defined, build yields a
       * message with no fields.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

    }
    /**
     * Shared frozen empty message used as the prototype for builders, parsers and parseFrom calls.
     */
    private static final account_info DEFAULT_INSTANCE;
    static {
      // Created and frozen in a static block, so it is ready before any static method of the class
      // can run.
      DEFAULT_INSTANCE = new account_info();
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Returns the same shared instance on every call; it is immutable, so it can be handed out
     * freely.
     */
    public static account_info getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * getParserForType goes through dynamicMethod with GET_PARSER, so this returns the lazily
     * created parser held in PARSER.
     */
    public static com.google.protobuf.Parser<account_info> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Starts null and is filled on the first GET_PARSER request; volatile is what makes the
     * double-checked locking in dynamicMethod correct.
     */
    private static volatile com.google.protobuf.Parser<account_info> PARSER;

    /**
     * toBuilder on the default instance yields an empty builder; callers then set fields and call
     * build.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies the prototype into a new builder by merging it into an empty one; the prototype
     * itself is not modified.
     */
    public static Builder newBuilder(account_info prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Decodes a complete message from a ByteString, using the default instance as the prototype
     * for the parser; malformed input raises InvalidProtocolBufferException.
     */
    public static account_info parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }

    /**
     * Same as the single-argument form; the registry is passed through to the parser, although
     * this message declares no extensions to look up.
     */
    public static account_info parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Decodes a byte array that must hold exactly one encoded message and nothing else.
     */
    public static account_info parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }

    /**
     * Byte array form that also passes an extension registry through to the parser.
     */
    public static account_info parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Reads the stream to its end and decodes everything read as one message, so the stream must
     * not carry more data after it.
     */
    public static account_info parseFrom(java.io.InputStream input)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }

    /**
     * Stream form with an extension registry; the whole remaining stream is treated as one
     * message.
     */
    public static account_info parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads from an existing CodedInputStream, which lets the caller control buffering and limits.
     */
    public static account_info parseFrom(com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }

    /**
     * CodedInputStream form with an extension registry.
     */
    public static account_info parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * follow one another on the same stream.
     */
    public static account_info parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
              DEFAULT_INSTANCE, input);
    }

    /**
     * Length-prefixed read with an extension registry, for streams that hold a series of messages.
     */
    public static account_info parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Read-only view shared by request and its Builder, so code that only reads fields can accept
     * either one.
     */
    public interface requestOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

      /**
       * Each string field has two accessors: one returns the Java String and the matching Bytes
       * accessor returns its UTF-8 encoding.
       */
      String getAndroidId();

      com.google.protobuf.ByteString getAndroidIdBytes();

      String getDomain();

      com.google.protobuf.ByteString getDomainBytes();

      String getFpid();

      com.google.protobuf.ByteString getFpidBytes();

      String getFunplusSdkVersion();

      com.google.protobuf.ByteString getFunplusSdkVersionBytes();

      String getGameId();

      com.google.protobuf.ByteString getGameIdBytes();

      String getGuid();

      com.google.protobuf.ByteString getGuidBytes();

      String getL();

      com.google.protobuf.ByteString getLBytes();

      String getMethod();

      com.google.protobuf.ByteString getMethodBytes();

      String getOriginGuid();

      com.google.protobuf.ByteString getOriginGuidBytes();

      String getPlatformName();

      com.google.protobuf.ByteString getPlatformNameBytes();

      String getSdkVersion();

      com.google.protobuf.ByteString getSdkVersionBytes();

      String getServiceName();

      com.google.protobuf.ByteString getServiceNameBytes();

      String getSocialType();

      com.google.protobuf.ByteString getSocialTypeBytes();
    }

    /**
     * Message with thirteen string fields numbered 1 to 13; every field defaults to the empty
     * string, and an empty field is left out of the encoded bytes.
     */
    public static final class request extends
            com.google.protobuf.GeneratedMessageLite<
                    request, request.Builder> implements
            requestOrBuilder {
      /**
       * All thirteen fields start as empty strings, which is the proto3 default; no field here is
       * ever null, since setters reject null and the parser assigns only strings it has read.
       */
      private request() {
        l_ = "";
        androidId_ = "";
        originGuid_ = "";
        guid_ = "";
        gameId_ = "";
        method_ = "";
        fpid_ = "";
        socialType_ = "";
        platformName_ = "";
        serviceName_ = "";
        sdkVersion_ = "";
        funplusSdkVersion_ = "";
        domain_ = "";
      }
      /**
       * Field number 1 is combined with wire type 2 for length-delimited data into the tag, here 1
       * << 3 | 2 = 10, which is the case value matched in MERGE_FROM_STREAM.
       */
      public static final int L_FIELD_NUMBER = 1;
      /**
       * Holds the value for field 1; it is never null, because the constructor sets an empty
       * string and every writer either checks for null or assigns a parsed string.
       */
      private String l_;
      /**
       * <pre>
       * 渠道
       * </pre>
       *
       * <code>string l = 1;</code>
       */
      @Override
      public String getL() {
        return l_;
      }
      /**
       * <pre>
       * 渠道
       * </pre>
       *
       * <code>string l = 1;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getLBytes() {
        // Encodes the string to UTF-8 on every call and returns a new ByteString; for an
        // ASCII-only value the byte count equals the string length.
        return com.google.protobuf.ByteString.copyFromUtf8(l_);
      }
      /**
       * <pre>
       * 渠道
       * </pre>
       *
       * <code>string l = 1;</code>
       */
      private void setL(
          String value) {
        // getClass on a null reference throws NullPointerException, so a null value is rejected
        // before the field is touched and the field never becomes null.
        value.getClass();
        l_ = value;
      }
      /**
       * <pre>
       * 渠道
       * </pre>
       *
       * <code>string l = 1;</code>
       */
      private void clearL() {

        // The default instance was built with an empty string here, so clearing resets the field
        // to the empty string and it drops out of the serialized form.
        l_ = getDefaultInstance().getL();
      }
      /**
       * <pre>
       * 渠道
       * </pre>
       *
       * <code>string l = 1;</code>
       */
      private void setLBytes(
          com.google.protobuf.ByteString value) {
        // The null check runs first, then the bytes are checked for valid UTF-8 and only then
        // decoded, so a rejected value leaves the field unchanged.
        value.getClass();
        checkByteStringIsUtf8(value);
        l_ = value.toStringUtf8();
      }

      /**
       * Field 2 gives the tag 2 << 3 | 2 = 18, matched in MERGE_FROM_STREAM and written by
       * writeTo.
       */
      public static final int ANDROID_ID_FIELD_NUMBER = 2;
      /**
       * Never null, for the same reasons as the other string fields: an empty-string start,
       * null-checked setters and parsed assignments.
       */
      private String androidId_;
      /**
       * <pre>
       * android device id
       * </pre>
       *
       * <code>string android_id = 2;</code>
       */
      @Override
      public String getAndroidId() {
        return androidId_;
      }
      /**
       * <pre>
       * android device id
       * </pre>
       *
       * <code>string android_id = 2;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getAndroidIdBytes() {
        // A fresh UTF-8 copy on each call; code that needs the bytes repeatedly can keep the
        // returned value instead of calling again.
        return com.google.protobuf.ByteString.copyFromUtf8(androidId_);
      }
      /**
       * <pre>
       * android device id
       * </pre>
       *
       * <code>string android_id = 2;</code>
       */
      private void setAndroidId(
          String value) {
        // An empty string is accepted here, but it is treated as unset and is not written to the
        // wire.
        value.getClass();
        androidId_ = value;
      }
      /**
       * <pre>
       * android device id
       * </pre>
       *
       * <code>string android_id = 2;</code>
       */
      private void clearAndroidId() {

        // Reads the empty value from the default instance instead of using a literal, so both
        // always agree.
        androidId_ = getDefaultInstance().getAndroidId();
      }
      /**
       * <pre>
       * android device id
       * </pre>
       *
       * <code>string android_id = 2;</code>
       */
      private void setAndroidIdBytes(
          com.google.protobuf.ByteString value) {
        // Bytes that are not valid UTF-8 are rejected by checkByteStringIsUtf8 before any
        // assignment happens.
        value.getClass();
        checkByteStringIsUtf8(value);
        androidId_ = value.toStringUtf8();
      }

      /**
       * Field 3 gives the tag 3 << 3 | 2 = 26.
       */
      public static final int ORIGIN_GUID_FIELD_NUMBER = 3;
      private String originGuid_;
      /**
       * <pre>
       * 由于用户在免登录状态下服务器返回的guid是固定的。但是一个设备上可能存在多个fp，这时候guid就有可能被占用。
       * 此时客户端会在用户验证时传入服务器返回的guid，再返回给客户端时，服务器生成新的guid并返回，同时将原guid通过此字段回传
       * 玩家注册时永远传空
       * </pre>
       *
       * <code>string origin_guid = 3;</code>
       */
      @Override
      public String getOriginGuid() {
        // Returns the stored string itself; String is immutable, so callers cannot alter the
        // message through it.
        return originGuid_;
      }
      /**
       * <pre>
       * 由于用户在免登录状态下服务器返回的guid是固定的。但是一个设备上可能存在多个fp，这时候guid就有可能被占用。
       * 此时客户端会在用户验证时传入服务器返回的guid，再返回给客户端时，服务器生成新的guid并返回，同时将原guid通过此字段回传
       * 玩家注册时永远传空
       * </pre>
       *
       * <code>string origin_guid = 3;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getOriginGuidBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(originGuid_);
      }
      /**
       * <pre>
       * 由于用户在免登录状态下服务器返回的guid是固定的。但是一个设备上可能存在多个fp，这时候guid就有可能被占用。
       * 此时客户端会在用户验证时传入服务器返回的guid，再返回给客户端时，服务器生成新的guid并返回，同时将原guid通过此字段回传
       * 玩家注册时永远传空
       * </pre>
       *
       * <code>string origin_guid = 3;</code>
       */
      private void setOriginGuid(
          String value) {
        // A null argument throws NullPointerException here; to make the field empty, use
        // clearOriginGuid or pass an empty string.
        value.getClass();
        originGuid_ = value;
      }
      /**
       * <pre>
       * 由于用户在免登录状态下服务器返回的guid是固定的。但是一个设备上可能存在多个fp，这时候guid就有可能被占用。
       * 此时客户端会在用户验证时传入服务器返回的guid，再返回给客户端时，服务器生成新的guid并返回，同时将原guid通过此字段回传
       * 玩家注册时永远传空
       * </pre>
       *
       * <code>string origin_guid = 3;</code>
       */
      private void clearOriginGuid() {

        // After clearing, getSerializedSize and writeTo both skip field 3, because they test for
        // an empty string.
        originGuid_ = getDefaultInstance().getOriginGuid();
      }
      /**
       * <pre>
       * 由于用户在免登录状态下服务器返回的guid是固定的。但是一个设备上可能存在多个fp，这时候guid就有可能被占用。
       * 此时客户端会在用户验证时传入服务器返回的guid，再返回给客户端时，服务器生成新的guid并返回，同时将原guid通过此字段回传
       * 玩家注册时永远传空
       * </pre>
       *
       * <code>string origin_guid = 3;</code>
       */
      private void setOriginGuidBytes(
          com.google.protobuf.ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        // The value is decoded from UTF-8 once here, so later reads of the String accessor do no
        // decoding.
        originGuid_ = value.toStringUtf8();
      }

      /**
       * Field 4 gives the tag 4 << 3 | 2 = 34.
       */
      public static final int GUID_FIELD_NUMBER = 4;
      private String guid_;
      /**
       * <pre>
       * 玩家token/guid
       * </pre>
       *
       * <code>string guid = 4;</code>
       */
      @Override
      public String getGuid() {
        return guid_;
      }
      /**
       * <pre>
       * 玩家token/guid
       * </pre>
       *
       * <code>string guid = 4;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getGuidBytes() {
        // Because the value is re-encoded on each call, two calls return equal but distinct
        // ByteString objects.
        return com.google.protobuf.ByteString.copyFromUtf8(guid_);
      }
      /**
       * <pre>
       * 玩家token/guid
       * </pre>
       *
       * <code>string guid = 4;</code>
       */
      private void setGuid(
          String value) {
        // The null check comes before the assignment, so a failed call leaves the previous value
        // in place.
        value.getClass();
        guid_ = value;
      }
      /**
       * <pre>
       * 玩家token/guid
       * </pre>
       *
       * <code>string guid = 4;</code>
       */
      private void clearGuid() {

        // Resets field 4 to the empty string held by the default instance.
        guid_ = getDefaultInstance().getGuid();
      }
      /**
       * <pre>
       * 玩家token/guid
       * </pre>
       *
       * <code>string guid = 4;</code>
       */
      private void setGuidBytes(
          com.google.protobuf.ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        // The decoded string replaces any previous value; there is no appending.
        guid_ = value.toStringUtf8();
      }

      /**
       * Field 5 gives the tag 5 << 3 | 2 = 42.
       */
      public static final int GAME_ID_FIELD_NUMBER = 5;
      private String gameId_;
      /**
       * <pre>
       * game id
       * </pre>
       *
       * <code>string game_id = 5;</code>
       */
      @Override
      public String getGameId() {
        return gameId_;
      }
      /**
       * <pre>
       * game id
       * </pre>
       *
       * <code>string game_id = 5;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getGameIdBytes() {
        // UTF-8 encoding of the stored string, built anew each time.
        return com.google.protobuf.ByteString.copyFromUtf8(gameId_);
      }
      /**
       * <pre>
       * game id
       * </pre>
       *
       * <code>string game_id = 5;</code>
       */
      private void setGameId(
          String value) {
        // Rejects null; any other string, including one with non-ASCII characters, is stored
        // as-is.
        value.getClass();
        gameId_ = value;
      }
      /**
       * <pre>
       * game id
       * </pre>
       *
       * <code>string game_id = 5;</code>
       */
      private void clearGameId() {

        // Clearing makes field 5 count zero bytes in getSerializedSize.
        gameId_ = getDefaultInstance().getGameId();
      }
      /**
       * <pre>
       * game id
       * </pre>
       *
       * <code>string game_id = 5;</code>
       */
      private void setGameIdBytes(
          com.google.protobuf.ByteString value) {
        value.getClass();
        // checkByteStringIsUtf8 throws on malformed bytes, so only text that decodes cleanly
        // reaches the field.
        checkByteStringIsUtf8(value);
        gameId_ = value.toStringUtf8();
      }

      /**
       * Field 6 gives the tag 6 << 3 | 2 = 50.
       */
      public static final int METHOD_FIELD_NUMBER = 6;
      private String method_;
      /**
       * <pre>
       * 接口路由方法
       * </pre>
       *
       * <code>string method = 6;</code>
       */
      @Override
      public String getMethod() {
        return method_;
      }
      /**
       * <pre>
       * 接口路由方法
       * </pre>
       *
       * <code>string method = 6;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getMethodBytes() {
        // Encoded on demand; the message stores only the String form.
        return com.google.protobuf.ByteString.copyFromUtf8(method_);
      }
      /**
       * <pre>
       * 接口路由方法
       * </pre>
       *
       * <code>string method = 6;</code>
       */
      private void setMethod(
          String value) {
        // Private, so only the Builder, after it has copied its instance, can change the field.
        value.getClass();
        method_ = value;
      }
      /**
       * <pre>
       * 接口路由方法
       * </pre>
       *
       * <code>string method = 6;</code>
       */
      private void clearMethod() {

        // Brings the field back to the empty default string.
        method_ = getDefaultInstance().getMethod();
      }
      /**
       * <pre>
       * 接口路由方法
       * </pre>
       *
       * <code>string method = 6;</code>
       */
      private void setMethodBytes(
          com.google.protobuf.ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        // Stores the UTF-8 decoding of the bytes, once they have been validated.
        method_ = value.toStringUtf8();
      }

      /**
       * Field 7 gives the tag 7 << 3 | 2 = 58.
       */
      public static final int FPID_FIELD_NUMBER = 7;
      private String fpid_;
      /**
       * <pre>
       * fpid: 设备唯一标识
       * </pre>
       *
       * <code>string fpid = 7;</code>
       */
      @Override
      public String getFpid() {
        return fpid_;
      }
      /**
       * <pre>
       * fpid: 设备唯一标识
       * </pre>
       *
       * <code>string fpid = 7;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getFpidBytes() {
        // The byte length returned here, plus one tag byte and a length varint, is what
        // computeStringSize counts for field 7.
        return com.google.protobuf.ByteString.copyFromUtf8(fpid_);
      }
      /**
       * <pre>
       * fpid: 设备唯一标识
       * </pre>
       *
       * <code>string fpid = 7;</code>
       */
      private void setFpid(
          String value) {
        // Throws NullPointerException on null before changing anything.
        value.getClass();
        fpid_ = value;
      }
      /**
       * <pre>
       * fpid: 设备唯一标识
       * </pre>
       *
       * <code>string fpid = 7;</code>
       */
      private void clearFpid() {

        // Sets field 7 back to the empty string, which writeTo then omits.
        fpid_ = getDefaultInstance().getFpid();
      }
      /**
       * <pre>
       * fpid: 设备唯一标识
       * </pre>
       *
       * <code>string fpid = 7;</code>
       */
      private void setFpidBytes(
          com.google.protobuf.ByteString value) {
        value.getClass();
        // Same validation path as every other Bytes setter: null check, UTF-8 check, then decode.
        checkByteStringIsUtf8(value);
        fpid_ = value.toStringUtf8();
      }

      /**
       * Field 8 gives the tag 8 << 3 | 2 = 66.
       */
      public static final int SOCIAL_TYPE_FIELD_NUMBER = 8;
      private String socialType_;
      /**
       * <pre>
       * 替换下面的channel(设备类型，自定义)
       * </pre>
       *
       * <code>string social_type = 8;</code>
       */
      @Override
      public String getSocialType() {
        return socialType_;
      }
      /**
       * <pre>
       * 替换下面的channel(设备类型，自定义)
       * </pre>
       *
       * <code>string social_type = 8;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getSocialTypeBytes() {
        // Returns a new UTF-8 ByteString for field 8 on every call.
        return com.google.protobuf.ByteString.copyFromUtf8(socialType_);
      }
      /**
       * <pre>
       * 替换下面的channel(设备类型，自定义)
       * </pre>
       *
       * <code>string social_type = 8;</code>
       */
      private void setSocialType(
          String value) {
        // Rejects null; the field keeps its old value if the check fails.
        value.getClass();
        socialType_ = value;
      }
      /**
       * <pre>
       * 替换下面的channel(设备类型，自定义)
       * </pre>
       *
       * <code>string social_type = 8;</code>
       */
      private void clearSocialType() {

        // Empties field 8 using the default instance's value.
        socialType_ = getDefaultInstance().getSocialType();
      }
      /**
       * <pre>
       * 替换下面的channel(设备类型，自定义)
       * </pre>
       *
       * <code>string social_type = 8;</code>
       */
      private void setSocialTypeBytes(
          com.google.protobuf.ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        // Decodes the validated bytes into the stored string.
        socialType_ = value.toStringUtf8();
      }

      /**
       * Field 9 gives the tag 9 << 3 | 2 = 74.
       */
      public static final int PLATFORM_NAME_FIELD_NUMBER = 9;
      private String platformName_;
      /**
       * <pre>
       * 替换下面的build_channel(渠道类型，自定义)
       * </pre>
       *
       * <code>string platform_name = 9;</code>
       */
      @Override
      public String getPlatformName() {
        return platformName_;
      }
      /**
       * <pre>
       * 替换下面的build_channel(渠道类型，自定义)
       * </pre>
       *
       * <code>string platform_name = 9;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getPlatformNameBytes() {
        // UTF-8 bytes of field 9, encoded at call time.
        return com.google.protobuf.ByteString.copyFromUtf8(platformName_);
      }
      /**
       * <pre>
       * 替换下面的build_channel(渠道类型，自定义)
       * </pre>
       *
       * <code>string platform_name = 9;</code>
       */
      private void setPlatformName(
          String value) {
        // A null value throws; an empty string is stored but treated as absent on the wire.
        value.getClass();
        platformName_ = value;
      }
      /**
       * <pre>
       * 替换下面的build_channel(渠道类型，自定义)
       * </pre>
       *
       * <code>string platform_name = 9;</code>
       */
      private void clearPlatformName() {

        // Restores the empty default for field 9.
        platformName_ = getDefaultInstance().getPlatformName();
      }
      /**
       * <pre>
       * 替换下面的build_channel(渠道类型，自定义)
       * </pre>
       *
       * <code>string platform_name = 9;</code>
       */
      private void setPlatformNameBytes(
          com.google.protobuf.ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        // Assigns the decoded text only after the UTF-8 check has passed.
        platformName_ = value.toStringUtf8();
      }

      /**
       * Field 10 gives the tag 10 << 3 | 2 = 82; all field numbers up to 15 still fit the tag in
       * one byte.
       */
      public static final int SERVICE_NAME_FIELD_NUMBER = 10;
      private String serviceName_;
      /**
       * <pre>
       * RPC服务标识
       * </pre>
       *
       * <code>string service_name = 10;</code>
       */
      @Override
      public String getServiceName() {
        return serviceName_;
      }
      /**
       * <pre>
       * RPC服务标识
       * </pre>
       *
       * <code>string service_name = 10;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getServiceNameBytes() {
        // Encodes field 10 into a new ByteString.
        return com.google.protobuf.ByteString.copyFromUtf8(serviceName_);
      }
      /**
       * <pre>
       * RPC服务标识
       * </pre>
       *
       * <code>string service_name = 10;</code>
       */
      private void setServiceName(
          String value) {
        // Null is rejected by getClass before the assignment.
        value.getClass();
        serviceName_ = value;
      }
      /**
       * <pre>
       * RPC服务标识
       * </pre>
       *
       * <code>string service_name = 10;</code>
       */
      private void clearServiceName() {

        // Clears field 10 to the default empty string.
        serviceName_ = getDefaultInstance().getServiceName();
      }
      /**
       * <pre>
       * RPC服务标识
       * </pre>
       *
       * <code>string service_name = 10;</code>
       */
      private void setServiceNameBytes(
          com.google.protobuf.ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        // Stores the decoded string for field 10.
        serviceName_ = value.toStringUtf8();
      }

      /**
       * Field 11 gives the tag 11 << 3 | 2 = 90.
       */
      public static final int SDK_VERSION_FIELD_NUMBER = 11;
      private String sdkVersion_;
      /**
       * <pre>
       * sdk版本标识: 通常是介于a-b之间的版本号
       * </pre>
       *
       * <code>string sdk_version = 11;</code>
       */
      @Override
      public String getSdkVersion() {
        return sdkVersion_;
      }
      /**
       * <pre>
       * sdk版本标识: 通常是介于a-b之间的版本号
       * </pre>
       *
       * <code>string sdk_version = 11;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getSdkVersionBytes() {
        // Returns the UTF-8 bytes of field 11.
        return com.google.protobuf.ByteString.copyFromUtf8(sdkVersion_);
      }
      /**
       * <pre>
       * sdk版本标识: 通常是介于a-b之间的版本号
       * </pre>
       *
       * <code>string sdk_version = 11;</code>
       */
      private void setSdkVersion(
          String value) {
        // Rejects null, leaving field 11 as it was.
        value.getClass();
        sdkVersion_ = value;
      }
      /**
       * <pre>
       * sdk版本标识: 通常是介于a-b之间的版本号
       * </pre>
       *
       * <code>string sdk_version = 11;</code>
       */
      private void clearSdkVersion() {

        // Resets field 11 to empty.
        sdkVersion_ = getDefaultInstance().getSdkVersion();
      }
      /**
       * <pre>
       * sdk版本标识: 通常是介于a-b之间的版本号
       * </pre>
       *
       * <code>string sdk_version = 11;</code>
       */
      private void setSdkVersionBytes(
          com.google.protobuf.ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        // Decodes validated UTF-8 bytes into field 11.
        sdkVersion_ = value.toStringUtf8();
      }

      /**
       * Field 12 gives the tag 12 << 3 | 2 = 98.
       */
      public static final int FUNPLUS_SDK_VERSION_FIELD_NUMBER = 12;
      private String funplusSdkVersion_;
      /**
       * <pre>
       * funsdk版本标识
       * </pre>
       *
       * <code>string funplus_sdk_version = 12;</code>
       */
      @Override
      public String getFunplusSdkVersion() {
        return funplusSdkVersion_;
      }
      /**
       * <pre>
       * funsdk版本标识
       * </pre>
       *
       * <code>string funplus_sdk_version = 12;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getFunplusSdkVersionBytes() {
        // Returns a fresh UTF-8 encoding of field 12.
        return com.google.protobuf.ByteString.copyFromUtf8(funplusSdkVersion_);
      }
      /**
       * <pre>
       * funsdk版本标识
       * </pre>
       *
       * <code>string funplus_sdk_version = 12;</code>
       */
      private void setFunplusSdkVersion(
          String value) {
        // Null check first, then assignment.
        value.getClass();
        funplusSdkVersion_ = value;
      }
      /**
       * <pre>
       * funsdk版本标识
       * </pre>
       *
       * <code>string funplus_sdk_version = 12;</code>
       */
      private void clearFunplusSdkVersion() {

        // Sets field 12 back to the empty default.
        funplusSdkVersion_ = getDefaultInstance().getFunplusSdkVersion();
      }
      /**
       * <pre>
       * funsdk版本标识
       * </pre>
       *
       * <code>string funplus_sdk_version = 12;</code>
       */
      private void setFunplusSdkVersionBytes(
          com.google.protobuf.ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        // Decodes validated bytes into field 12.
        funplusSdkVersion_ = value.toStringUtf8();
      }

      /**
       * Field 13 gives the tag 13 << 3 | 2 = 106, the highest tag this message reads.
       */
      public static final int DOMAIN_FIELD_NUMBER = 13;
      private String domain_;
      /**
       * <pre>
       * 包名：提供给后端
       * </pre>
       *
       * <code>string domain = 13;</code>
       */
      @Override
      public String getDomain() {
        return domain_;
      }
      /**
       * <pre>
       * 包名：提供给后端
       * </pre>
       *
       * <code>string domain = 13;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getDomainBytes() {
        // Returns a fresh UTF-8 encoding of field 13.
        return com.google.protobuf.ByteString.copyFromUtf8(domain_);
      }
      /**
       * <pre>
       * 包名：提供给后端
       * </pre>
       *
       * <code>string domain = 13;</code>
       */
      private void setDomain(
          String value) {
        // Rejects null; other values, including the empty string, are stored.
        value.getClass();
        domain_ = value;
      }
      /**
       * <pre>
       * 包名：提供给后端
       * </pre>
       *
       * <code>string domain = 13;</code>
       */
      private void clearDomain() {

        // Resets field 13 to the empty string from the default instance.
        domain_ = getDefaultInstance().getDomain();
      }
      /**
       * <pre>
       * 包名：提供给后端
       * </pre>
       *
       * <code>string domain = 13;</code>
       */
      private void setDomainBytes(
          com.google.protobuf.ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        // Decodes validated bytes into field 13.
        domain_ = value.toStringUtf8();
      }

      /**
       * Decodes a complete request from a ByteString; any field it does not carry keeps its empty
       * default.
       */
      public static request parseFrom(
              com.google.protobuf.ByteString data)
              throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
      }

      public static request parseFrom(
              com.google.protobuf.ByteString data,
              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
              throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
      }

      /**
       * Decodes a byte array holding exactly one encoded request.
       */
      public static request parseFrom(byte[] data)
              throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
      }

      public static request parseFrom(
              byte[] data,
              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
              throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
      }

      /**
       * Consumes the whole stream as one request.
       */
      public static request parseFrom(java.io.InputStream input)
              throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
      }
      public static request parseFrom(
              java.io.InputStream input,
              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
              throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
      }
      /**
       * Reads one varint-length-prefixed request, which lets several requests share a stream.
       */
      public static request parseDelimitedFrom(java.io.InputStream input)
              throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input);
      }
      public static request parseDelimitedFrom(
              java.io.InputStream input,
              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
              throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
      }
      /**
       * Decodes from a caller-supplied CodedInputStream.
       */
      public static request parseFrom(
              com.google.protobuf.CodedInputStream input)
              throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
      }
      public static request parseFrom(
              com.google.protobuf.CodedInputStream input,
              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
              throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
      }

      /**
       * Dispatch point for the library operations on request; its merge and parse branches touch
       * all thirteen fields in field-number order.
       */
      @Override
      protected final Object dynamicMethod(
              com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
              Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            // Empty mutable request for the library to fill during parsing or copying.
            return new request();
          }
          case IS_INITIALIZED: {
            // A non-null result means initialized; proto3 string fields are never required, so
            // this always holds.
            return DEFAULT_INSTANCE;
          }
          case MAKE_IMMUTABLE: {
            // String fields are immutable already, so freezing needs no work.
            return null;
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          case VISIT: {
            Visitor visitor = (Visitor) arg0;
            request other = (request) arg1;
            // Each pair passes whether this and the other value are non-empty; when merging, a
            // non-empty value in the other message replaces this one and an empty one leaves it,
            // so this "a" with other "" stays "a", and with other "b" becomes "b".
            l_ = visitor.visitString(!l_.isEmpty(), l_,
                    !other.l_.isEmpty(), other.l_);
            androidId_ = visitor.visitString(!androidId_.isEmpty(), androidId_,
                    !other.androidId_.isEmpty(), other.androidId_);
            originGuid_ = visitor.visitString(!originGuid_.isEmpty(), originGuid_,
                    !other.originGuid_.isEmpty(), other.originGuid_);
            guid_ = visitor.visitString(!guid_.isEmpty(), guid_,
                    !other.guid_.isEmpty(), other.guid_);
            gameId_ = visitor.visitString(!gameId_.isEmpty(), gameId_,
                    !other.gameId_.isEmpty(), other.gameId_);
            method_ = visitor.visitString(!method_.isEmpty(), method_,
                    !other.method_.isEmpty(), other.method_);
            fpid_ = visitor.visitString(!fpid_.isEmpty(), fpid_,
                    !other.fpid_.isEmpty(), other.fpid_);
            socialType_ = visitor.visitString(!socialType_.isEmpty(), socialType_,
                    !other.socialType_.isEmpty(), other.socialType_);
            platformName_ = visitor.visitString(!platformName_.isEmpty(), platformName_,
                    !other.platformName_.isEmpty(), other.platformName_);
            serviceName_ = visitor.visitString(!serviceName_.isEmpty(), serviceName_,
                    !other.serviceName_.isEmpty(), other.serviceName_);
            sdkVersion_ = visitor.visitString(!sdkVersion_.isEmpty(), sdkVersion_,
                    !other.sdkVersion_.isEmpty(), other.sdkVersion_);
            funplusSdkVersion_ = visitor.visitString(!funplusSdkVersion_.isEmpty(), funplusSdkVersion_,
                    !other.funplusSdkVersion_.isEmpty(), other.funplusSdkVersion_);
            domain_ = visitor.visitString(!domain_.isEmpty(), domain_,
                    !other.domain_.isEmpty(), other.domain_);
            // Returns this, now holding the merged values.
            return this;
          }
          case MERGE_FROM_STREAM: {
            com.google.protobuf.CodedInputStream input =
                    (com.google.protobuf.CodedInputStream) arg0;
            com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                    (com.google.protobuf.ExtensionRegistryLite) arg1;
            try {
              boolean done = false;
              while (!done) {
                // Reads the next tag, which encodes the field number and wire type, or 0 at the
                // end of input.
                int tag = input.readTag();
                switch (tag) {
                  case 0:
                    done = true;
                    break;
                  case 10: {
                    // readStringRequireUtf8 throws InvalidProtocolBufferException on malformed
                    // UTF-8, so bad text fails the whole parse instead of being stored.
                    String s = input.readStringRequireUtf8();

                    // A later occurrence of tag 10 overwrites an earlier one, so the last value on
                    // the wire wins.
                    l_ = s;
                    break;
                  }
                  // Tag 18 is field 2; a field number sent with a different wire type yields
                  // another tag and goes to the default branch.
                  case 18: {
                    String s = input.readStringRequireUtf8();

                    androidId_ = s;
                    break;
                  }
                  case 26: {
                    String s = input.readStringRequireUtf8();

                    originGuid_ = s;
                    break;
                  }
                  case 34: {
                    String s = input.readStringRequireUtf8();

                    guid_ = s;
                    break;
                  }
                  case 42: {
                    String s = input.readStringRequireUtf8();

                    gameId_ = s;
                    break;
                  }
                  case 50: {
                    String s = input.readStringRequireUtf8();

                    method_ = s;
                    break;
                  }
                  case 58: {
                    String s = input.readStringRequireUtf8();

                    fpid_ = s;
                    break;
                  }
                  case 66: {
                    String s = input.readStringRequireUtf8();

                    socialType_ = s;
                    break;
                  }
                  case 74: {
                    String s = input.readStringRequireUtf8();

                    platformName_ = s;
                    break;
                  }
                  case 82: {
                    String s = input.readStringRequireUtf8();

                    serviceName_ = s;
                    break;
                  }
                  case 90: {
                    String s = input.readStringRequireUtf8();

                    sdkVersion_ = s;
                    break;
                  }
                  case 98: {
                    String s = input.readStringRequireUtf8();

                    funplusSdkVersion_ = s;
                    break;
                  }
                  case 106: {
                    String s = input.readStringRequireUtf8();

                    domain_ = s;
                    break;
                  }
                  // Unknown tags, such as fields from a newer schema, are skipped; skipField
                  // returns false for an end-group tag, which ends the loop.
                  default: {
                    if (!input.skipField(tag)) {
                      done = true;
                    }
                    break;
                  }
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // Wrapped because dynamicMethod cannot throw checked exceptions; the partly parsed
              // request travels with the exception.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // Other IO failures become an InvalidProtocolBufferException with the same message
              // and the partial request attached.
              throw new RuntimeException(
                      new com.google.protobuf.InvalidProtocolBufferException(
                              e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
          // MERGE_FROM_STREAM falls through into this case once its loop ends; the return value is
          // ignored there, since parsing filled this object.
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            // Lazily creates the one parser for request, locking on the class so it is built only
            // once.
            if (PARSER == null) {    synchronized (request.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<request>(
                  DEFAULT_INSTANCE);
              }
            }
            }
            return PARSER;
          }
        }
        // Any operation the switch does not cover lands here.
        throw new UnsupportedOperationException();
      }

      @Override
      public int getSerializedSize() {
        // -1 means not yet computed; any other value is returned at once, so the size is counted
        // once and then cached.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // For a non-empty string, computeStringSize adds one tag byte, a length varint and the
        // UTF-8 bytes, so l_ = "ab" adds 1 + 1 + 2 = 4 bytes.
        if (!l_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
                  .computeStringSize(1, getL());
        }
        // Empty strings contribute nothing, matching writeTo, which skips them.
        if (!androidId_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
                  .computeStringSize(2, getAndroidId());
        }
        if (!originGuid_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
                  .computeStringSize(3, getOriginGuid());
        }
        if (!guid_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
                  .computeStringSize(4, getGuid());
        }
        if (!gameId_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
                  .computeStringSize(5, getGameId());
        }
        if (!method_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
                  .computeStringSize(6, getMethod());
        }
        if (!fpid_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
                  .computeStringSize(7, getFpid());
        }
        if (!socialType_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
                  .computeStringSize(8, getSocialType());
        }
        if (!platformName_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
                  .computeStringSize(9, getPlatformName());
        }
        if (!serviceName_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
                  .computeStringSize(10, getServiceName());
        }
        if (!sdkVersion_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
                  .computeStringSize(11, getSdkVersion());
        }
        if (!funplusSdkVersion_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
                  .computeStringSize(12, getFunplusSdkVersion());
        }
        if (!domain_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
                  .computeStringSize(13, getDomain());
        }
        // Caching assumes the message no longer changes; builders copy their instance before each
        // change, which keeps built messages from changing.
        memoizedSerializedSize = size;
        return size;
      }

      @Override
      public void writeTo(com.google.protobuf.CodedOutputStream output)
              throws java.io.IOException {
        // Fields are written in ascending order of field number, and each one only if it is
        // non-empty, exactly as getSerializedSize counts them.
        if (!l_.isEmpty()) {
          output.writeString(1, getL());
        }
        if (!androidId_.isEmpty()) {
          output.writeString(2, getAndroidId());
        }
        if (!originGuid_.isEmpty()) {
          output.writeString(3, getOriginGuid());
        }
        if (!guid_.isEmpty()) {
          output.writeString(4, getGuid());
        }
        if (!gameId_.isEmpty()) {
          output.writeString(5, getGameId());
        }
        if (!method_.isEmpty()) {
          output.writeString(6, getMethod());
        }
        if (!fpid_.isEmpty()) {
          output.writeString(7, getFpid());
        }
        if (!socialType_.isEmpty()) {
          output.writeString(8, getSocialType());
        }
        if (!platformName_.isEmpty()) {
          output.writeString(9, getPlatformName());
        }
        if (!serviceName_.isEmpty()) {
          output.writeString(10, getServiceName());
        }
        if (!sdkVersion_.isEmpty()) {
          output.writeString(11, getSdkVersion());
        }
        if (!funplusSdkVersion_.isEmpty()) {
          output.writeString(12, getFunplusSdkVersion());
        }
        if (!domain_.isEmpty()) {
          // Field 13 is written last, so the encoding ends with tag 106 when domain_ is set.
          output.writeString(13, getDomain());
        }
      }

      /**
       * Starts an empty builder from the frozen default instance.
       */
      public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
      }
      /**
       * The new builder begins with the prototype's non-empty fields merged into an empty request.
       */
      public static Builder newBuilder(request prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }
      /**
       * Protobuf type {@code account_info.request}
       */
      public static final class Builder extends
              com.google.protobuf.GeneratedMessageLite.Builder<
                      request, Builder> implements
              requestOrBuilder {
        /**
         * The builder first shares the default instance; copyOnWrite gives it a private copy
         * before the first change.
         */
        private Builder() {
          super(DEFAULT_INSTANCE);
        }

        /**
         * <pre>
         * 渠道
         * </pre>
         *
         * <code>string l = 1;</code>
         */
        @Override
        public String getL() {
          // Reads the builder's current working instance, which reflects all changes made so far.
          return instance.getL();
        }
        /**
         * <pre>
         * 渠道
         * </pre>
         *
         * <code>string l = 1;</code>
         */
        @Override
        public com.google.protobuf.ByteString
            getLBytes() {
          // Delegates to the instance, so the encoding is computed at call time.
          return instance.getLBytes();
        }
        /**
         * <pre>
         * 渠道
         * </pre>
         *
         * <code>string l = 1;</code>
         */
        public Builder setL(
                String value) {
          // copyOnWrite makes sure this builder owns a mutable instance, so messages it built
          // earlier are not changed by this setter.
          copyOnWrite();
          // If value is null, the instance setter throws after the copy has been made, leaving the
          // copied field contents unchanged.
          instance.setL(value);
          // Returning the builder allows calls to be chained.
          return this;
        }
        /**
         * <pre>
         * 渠道
         * </pre>
         *
         * <code>string l = 1;</code>
         */
        public Builder clearL() {
          // Copies before clearing, for the same reason as in the setters.
          copyOnWrite();
          instance.clearL();
          return this;
        }
        /**
         * <pre>
         * 渠道
         * </pre>
         *
         * <code>string l = 1;</code>
         */
        public Builder setLBytes(
                com.google.protobuf.ByteString value) {
          // Invalid UTF-8 throws from the instance setter, and field 1 stays as it was.
          copyOnWrite();
          instance.setLBytes(value);
          return this;
        }

        /**
         * <pre>
         * android device id
         * </pre>
         *
         * <code>string android_id = 2;</code>
         */
        @Override
        public String getAndroidId() {
          // Current value of field 2 in the working instance.
          return instance.getAndroidId();
        }
        /**
         * <pre>
         * android device id
         * </pre>
         *
         * <code>string android_id = 2;</code>
         */
        @Override
        public com.google.protobuf.ByteString
            getAndroidIdBytes() {
          return instance.getAndroidIdBytes();
        }
        /**
         * <pre>
         * android device id
         * </pre>
         *
         * <code>string android_id = 2;</code>
         */
        public Builder setAndroidId(
                String value) {
          // Copy first, then set; a null argument throws NullPointerException.
          copyOnWrite();
          instance.setAndroidId(value);
          return this;
        }
        /**
         * <pre>
         * android device id
         * </pre>
         *
         * <code>string android_id = 2;</code>
         */
        public Builder clearAndroidId() {
          // Resets field 2 on this builder's own copy.
          copyOnWrite();
          instance.clearAndroidId();
          return this;
        }
        /**
         * <pre>
         * android device id
         * </pre>
         *
         * <code>string android_id = 2;</code>
         */
        public Builder setAndroidIdBytes(
                com.google.protobuf.ByteString value) {
          // Validates and decodes the bytes into field 2 of the working copy.
          copyOnWrite();
          instance.setAndroidIdBytes(value);
          return this;
        }

        /**
         * <pre>
         * 由于用户在免登录状态下服务器返回的guid是固定的。但是一个设备上可能存在多个fp，这时候guid就有可能被占用。
         * 此时客户端会在用户验证时传入服务器返回的guid，再返回给客户端时，服务器生成新的guid并返回，同时将原guid通过此字段回传
         * 玩家注册时永远传空
         * </pre>
         *
         * <code>string origin_guid = 3;</code>
         */
        @Override
        public String getOriginGuid() {
          // Returns field 3 from the instance being built.
          return instance.getOriginGuid();
        }
        /**
         * <pre>
         * 由于用户在免登录状态下服务器返回的guid是固定的。但是一个设备上可能存在多个fp，这时候guid就有可能被占用。
         * 此时客户端会在用户验证时传入服务器返回的guid，再返回给客户端时，服务器生成新的guid并返回，同时将原guid通过此字段回传
         * 玩家注册时永远传空
         * </pre>
         *
         * <code>string origin_guid = 3;</code>
         */
        @Override
        public com.google.protobuf.ByteString
            getOriginGuidBytes() {
          return instance.getOriginGuidBytes();
        }
        /**
         * <pre>
         * 由于用户在免登录状态下服务器返回的guid是固定的。但是一个设备上可能存在多个fp，这时候guid就有可能被占用。
         * 此时客户端会在用户验证时传入服务器返回的guid，再返回给客户端时，服务器生成新的guid并返回，同时将原guid通过此字段回传
         * 玩家注册时永远传空
         * </pre>
         *
         * <code>string origin_guid = 3;</code>
         */
        public Builder setOriginGuid(
                String value) {
          // Sets field 3 on the private copy; earlier built messages keep their values.
          copyOnWrite();
          instance.setOriginGuid(value);
          return this;
        }
        /**
         * <pre>
         * 由于用户在免登录状态下服务器返回的guid是固定的。但是一个设备上可能存在多个fp，这时候guid就有可能被占用。
         * 此时客户端会在用户验证时传入服务器返回的guid，再返回给客户端时，服务器生成新的guid并返回，同时将原guid通过此字段回传
         * 玩家注册时永远传空
         * </pre>
         *
         * <code>string origin_guid = 3;</code>
         */
        public Builder clearOriginGuid() {
          // Empties field 3 on the builder's copy.
          copyOnWrite();
          instance.clearOriginGuid();
          return this;
        }
        /**
         * <pre>
         * 由于用户在免登录状态下服务器返回的guid是固定的。但是一个设备上可能存在多个fp，这时候guid就有可能被占用。
         * 此时客户端会在用户验证时传入服务器返回的guid，再返回给客户端时，服务器生成新的guid并返回，同时将原guid通过此字段回传
         * 玩家注册时永远传空
         * </pre>
         *
         * <code>string origin_guid = 3;</code>
         */
        public Builder setOriginGuidBytes(
                com.google.protobuf.ByteString value) {
          // The UTF-8 check happens in the instance setter, after the copy.
          copyOnWrite();
          instance.setOriginGuidBytes(value);
          return this;
        }

        /**
         * <pre>
         * 玩家token/guid
         * </pre>
         *
         * <code>string guid = 4;</code>
         */
        @Override
        public String getGuid() {
          // Reads field 4 from the working instance.
          return instance.getGuid();
        }
        /**
         * <pre>
         * 玩家token/guid
         * </pre>
         *
         * <code>string guid = 4;</code>
         */
        @Override
        public com.google.protobuf.ByteString
            getGuidBytes() {
          return instance.getGuidBytes();
        }
        /**
         * <pre>
         * 玩家token/guid
         * </pre>
         *
         * <code>string guid = 4;</code>
         */
        public Builder setGuid(
                String value) {
          // Sets field 4 after making sure the instance is not shared.
          copyOnWrite();
          instance.setGuid(value);
          return this;
        }
        /**
         * <pre>
         * 玩家token/guid
         * </pre>
         *
         * <code>string guid = 4;</code>
         */
        public Builder clearGuid() {
          // Clears field 4 on the builder's copy.
          copyOnWrite();
          instance.clearGuid();
          return this;
        }
        /**
         * <pre>
         * 玩家token/guid
         * </pre>
         *
         * <code>string guid = 4;</code>
         */
        public Builder setGuidBytes(
                com.google.protobuf.ByteString value) {
          // Stores decoded bytes into field 4.
          copyOnWrite();
          instance.setGuidBytes(value);
          return this;
        }

        /**
         * <pre>
         * game id
         * </pre>
         *
         * <code>string game_id = 5;</code>
         */
        @Override
        public String getGameId() {
          // Reads field 5 from the working instance.
          return instance.getGameId();
        }
        /**
         * <pre>
         * game id
         * </pre>
         *
         * <code>string game_id = 5;</code>
         */
        @Override
        public com.google.protobuf.ByteString
            getGameIdBytes() {
          return instance.getGameIdBytes();
        }
        /**
         * <pre>
         * game id
         * </pre>
         *
         * <code>string game_id = 5;</code>
         */
        public Builder setGameId(
                String value) {
          // Sets field 5; null is rejected.
          copyOnWrite();
          instance.setGameId(value);
          return this;
        }
        /**
         * <pre>
         * game id
         * </pre>
         *
         * <code>string game_id = 5;</code>
         */
        public Builder clearGameId() {
          // Clears field 5.
          copyOnWrite();
          instance.clearGameId();
          return this;
        }
        /**
         * <pre>
         * game id
         * </pre>
         *
         * <code>string game_id = 5;</code>
         */
        public Builder setGameIdBytes(
                com.google.protobuf.ByteString value) {
          // Bytes form of the field 5 setter; throws on invalid UTF-8.
          copyOnWrite();
          instance.setGameIdBytes(value);
          return this;
        }

        /**
         * <pre>
         * 接口路由方法
         * </pre>
         *
         * <code>string method = 6;</code>
         */
        @Override
        public String getMethod() {
          // Reads field 6 from the working instance.
          return instance.getMethod();
        }
        /**
         * <pre>
         * 接口路由方法
         * </pre>
         *
         * <code>string method = 6;</code>
         */
        @Override
        public com.google.protobuf.ByteString
            getMethodBytes() {
          return instance.getMethodBytes();
        }
        /**
         * <pre>
         * 接口路由方法
         * </pre>
         *
         * <code>string method = 6;</code>
         */
        public Builder setMethod(
                String value) {
          // Sets field 6 on the copied instance.
          copyOnWrite();
          instance.setMethod(value);
          return this;
        }
        /**
         * <pre>
         * 接口路由方法
         * </pre>
         *
         * <code>string method = 6;</code>
         */
        public Builder clearMethod() {
          // Clears field 6.
          copyOnWrite();
          instance.clearMethod();
          return this;
        }
        /**
         * <pre>
         * 接口路由方法
         * </pre>
         *
         * <code>string method = 6;</code>
         */
        public Builder setMethodBytes(
                com.google.protobuf.ByteString value) {
          // Stores the decoded bytes into field 6.
          copyOnWrite();
          instance.setMethodBytes(value);
          return this;
        }

        /**
         * <pre>
         * fpid: 设备唯一标识
         * </pre>
         *
         * <code>string fpid = 7;</code>
         */
        @Override
        public String getFpid() {
          // Reads field 7 from the working instance.
          return instance.getFpid();
        }
        /**
         * <pre>
         * fpid: 设备唯一标识
         * </pre>
         *
         * <code>string fpid = 7;</code>
         */
        @Override
        public com.google.protobuf.ByteString
            getFpidBytes() {
          return instance.getFpidBytes();
        }
        /**
         * <pre>
         * fpid: 设备唯一标识
         * </pre>
         *
         * <code>string fpid = 7;</code>
         */
        public Builder setFpid(
                String value) {
          // Sets field 7 after copyOnWrite.
          copyOnWrite();
          instance.setFpid(value);
          return this;
        }
        /**
         * <pre>
         * fpid: 设备唯一标识
         * </pre>
         *
         * <code>string fpid = 7;</code>
         */
        public Builder clearFpid() {
          // Clears field 7.
          copyOnWrite();
          instance.clearFpid();
          return this;
        }
        /**
         * <pre>
         * fpid: 设备唯一标识
         * </pre>
         *
         * <code>string fpid = 7;</code>
         */
        public Builder setFpidBytes(
                com.google.protobuf.ByteString value) {
          // Bytes form of the field 7 setter.
          copyOnWrite();
          instance.setFpidBytes(value);
          return this;
        }

        /**
         * <pre>
         * 替换下面的channel(设备类型，自定义)
         * </pre>
         *
         * <code>string social_type = 8;</code>
         */
        @Override
        public String getSocialType() {
          // Reads field 8 from the working instance.
          return instance.getSocialType();
        }
        /**
         * <pre>
         * 替换下面的channel(设备类型，自定义)
         * </pre>
         *
         * <code>string social_type = 8;</code>
         */
        @Override
        public com.google.protobuf.ByteString
            getSocialTypeBytes() {
          return instance.getSocialTypeBytes();
        }
        /**
         * <pre>
         * 替换下面的channel(设备类型，自定义)
         * </pre>
         *
         * <code>string social_type = 8;</code>
         */
        public Builder setSocialType(
                String value) {
          // Sets field 8 on the builder's own copy.
          copyOnWrite();
          instance.setSocialType(value);
          return this;
        }
        /**
         * <pre>
         * 替换下面的channel(设备类型，自定义)
         * </pre>
         *
         * <code>string social_type = 8;</code>
         */
        public Builder clearSocialType() {
          // Clears field 8.
          copyOnWrite();
          instance.clearSocialType();
          return this;
        }
        /**
         * <pre>
         * 替换下面的channel(设备类型，自定义)
         * </pre>
         *
         * <code>string social_type = 8;</code>
         */
        public Builder setSocialTypeBytes(
                com.google.protobuf.ByteString value) {
          // Bytes form of the field 8 setter.
          copyOnWrite();
          instance.setSocialTypeBytes(value);
          return this;
        }

        /**
         * <pre>
         * 替换下面的build_channel(渠道类型，自定义)
         * </pre>
         *
         * <code>string platform_name = 9;</code>
         */
        @Override
        public String getPlatformName() {
          // Reads field 9 from the working instance.
          return instance.getPlatformName();
        }
        /**
         * <pre>
         * 替换下面的build_channel(渠道类型，自定义)
         * </pre>
         *
         * <code>string platform_name = 9;</code>
         */
        @Override
        public com.google.protobuf.ByteString
            getPlatformNameBytes() {
          return instance.getPlatformNameBytes();
        }
        /**
         * <pre>
         * 替换下面的build_channel(渠道类型，自定义)
         * </pre>
         *
         * <code>string platform_name = 9;</code>
         */
        public Builder setPlatformName(
                String value) {
          // Sets field 9 after copyOnWrite.
          copyOnWrite();
          instance.setPlatformName(value);
          return this;
        }
        /**
         * <pre>
         * 替换下面的build_channel(渠道类型，自定义)
         * </pre>
         *
         * <code>string platform_name = 9;</code>
         */
        public Builder clearPlatformName() {
          // Clears field 9.
          copyOnWrite();
          instance.clearPlatformName();
          return this;
        }
        /**
         * <pre>
         * 替换下面的build_channel(渠道类型，自定义)
         * </pre>
         *
         * <code>string platform_name = 9;</code>
         */
        public Builder setPlatformNameBytes(
                com.google.protobuf.ByteString value) {
          // Bytes form of the field 9 setter.
          copyOnWrite();
          instance.setPlatformNameBytes(value);
          return this;
        }

        /**
         * <pre>
         * RPC服务标识
         * </pre>
         *
         * <code>string service_name = 10;</code>
         */
        @Override
        public String getServiceName() {
          // Reads field 10 from the working instance.
          return instance.getServiceName();
        }
        /**
         * <pre>
         * RPC服务标识
         * </pre>
         *
         * <code>string service_name = 10;</code>
         */
        @Override
        public com.google.protobuf.ByteString
            getServiceNameBytes() {
          return instance.getServiceNameBytes();
        }
        /**
         * <pre>
         * RPC服务标识
         * </pre>
         *
         * <code>string service_name = 10;</code>
         */
        public Builder setServiceName(
                String value) {
          // Sets field 10 on the copy.
          copyOnWrite();
          instance.setServiceName(value);
          return this;
        }
        /**
         * <pre>
         * RPC服务标识
         * </pre>
         *
         * <code>string service_name = 10;</code>
         */
        public Builder clearServiceName() {
          // Clears field 10.
          copyOnWrite();
          instance.clearServiceName();
          return this;
        }
        /**
         * <pre>
         * RPC服务标识
         * </pre>
         *
         * <code>string service_name = 10;</code>
         */
        public Builder setServiceNameBytes(
                com.google.protobuf.ByteString value) {
          // Bytes form of the field 10 setter.
          copyOnWrite();
          instance.setServiceNameBytes(value);
          return this;
        }

        /**
         * <pre>
         * sdk版本标识: 通常是介于a-b之间的版本号
         * </pre>
         *
         * <code>string sdk_version = 11;</code>
         */
        @Override
        public String getSdkVersion() {
          // Reads field 11 from the working instance.
          return instance.getSdkVersion();
        }
        /**
         * <pre>
         * sdk版本标识: 通常是介于a-b之间的版本号
         * </pre>
         *
         * <code>string sdk_version = 11;</code>
         */
        @Override
        public com.google.protobuf.ByteString
            getSdkVersionBytes() {
          return instance.getSdkVersionBytes();
        }
        /**
         * <pre>
         * sdk版本标识: 通常是介于a-b之间的版本号
         * </pre>
         *
         * <code>string sdk_version = 11;</code>
         */
        public Builder setSdkVersion(
                String value) {
          // Sets field 11 after copyOnWrite.
          copyOnWrite();
          instance.setSdkVersion(value);
          return this;
        }
        /**
         * <pre>
         * sdk版本标识: 通常是介于a-b之间的版本号
         * </pre>
         *
         * <code>string sdk_version = 11;</code>
         */
        public Builder clearSdkVersion() {
          // Clears field 11.
          copyOnWrite();
          instance.clearSdkVersion();
          return this;
        }
        /**
         * <pre>
         * sdk版本标识: 通常是介于a-b之间的版本号
         * </pre>
         *
         * <code>string sdk_version = 11;</code>
         */
        public Builder setSdkVersionBytes(
                com.google.protobuf.ByteString value) {
          // Bytes form of the field 11 setter.
          copyOnWrite();
          instance.setSdkVersionBytes(value);
          return this;
        }

        /**
         * <pre>
         * funsdk版本标识
         * </pre>
         *
         * <code>string funplus_sdk_version = 12;</code>
         */
        @Override
        public String getFunplusSdkVersion() {
          // Reads field 12 from the working instance.
          return instance.getFunplusSdkVersion();
        }
        /**
         * <pre>
         * funsdk版本标识
         * </pre>
         *
         * <code>string funplus_sdk_version = 12;</code>
         */
        @Override
        public com.google.protobuf.ByteString
            getFunplusSdkVersionBytes() {
          return instance.getFunplusSdkVersionBytes();
        }
        /**
         * <pre>
         * funsdk版本标识
         * </pre>
         *
         * <code>string funplus_sdk_version = 12;</code>
         */
        public Builder setFunplusSdkVersion(
                String value) {
          // Sets field 12 on the copy.
          copyOnWrite();
          instance.setFunplusSdkVersion(value);
          return this;
        }
        /**
         * <pre>
         * funsdk版本标识
         * </pre>
         *
         * <code>string funplus_sdk_version = 12;</code>
         */
        public Builder clearFunplusSdkVersion() {
          // Clears field 12.
          copyOnWrite();
          instance.clearFunplusSdkVersion();
          return this;
        }
        /**
         * <pre>
         * funsdk版本标识
         * </pre>
         *
         * <code>string funplus_sdk_version = 12;</code>
         */
        public Builder setFunplusSdkVersionBytes(
                com.google.protobuf.ByteString value) {
          // Bytes form of the field 12 setter.
          copyOnWrite();
          instance.setFunplusSdkVersionBytes(value);
          return this;
        }

        /**
         * <pre>
         * 包名：提供给后端
         * </pre>
         *
         * <code>string domain = 13;</code>
         */
        @Override
        public String getDomain() {
          // Reads field 13 from the working instance.
          return instance.getDomain();
        }
        /**
         * <pre>
         * 包名：提供给后端
         * </pre>
         *
         * <code>string domain = 13;</code>
         */
        @Override
        public com.google.protobuf.ByteString
            getDomainBytes() {
          return instance.getDomainBytes();
        }
        /**
         * <pre>
         * 包名：提供给后端
         * </pre>
         *
         * <code>string domain = 13;</code>
         */
        public Builder setDomain(
                String value) {
          // Sets field 13 after copyOnWrite.
          copyOnWrite();
          instance.setDomain(value);
          return this;
        }
        /**
         * <pre>
         * 包名：提供给后端
         * </pre>
         *
         * <code>string domain = 13;</code>
         */
        public Builder clearDomain() {
          // Clears field 13.
          copyOnWrite();
          instance.clearDomain();
          return this;
        }
        /**
         * <pre>
         * 包名：提供给后端
         * </pre>
         *
         * <code>string domain = 13;</code>
         */
        public Builder setDomainBytes(
                com.google.protobuf.ByteString value) {
          // Bytes form of the field 13 setter.
          copyOnWrite();
          instance.setDomainBytes(value);
          return this;
        }

      }

      /**
       * Frozen empty request shared by getDefaultInstance, builders and all parseFrom overloads.
       */
      private static final request DEFAULT_INSTANCE;
      static {
        // The static block runs before any static method of request, so the default instance
        // exists before first use.
        DEFAULT_INSTANCE = new request();
        DEFAULT_INSTANCE.makeImmutable();
      }

      public static request getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      /**
       * Filled lazily by the GET_PARSER branch of dynamicMethod.
       */
      private static volatile com.google.protobuf.Parser<request> PARSER;

      /**
       * Returns the request parser, creating it on the first call.
       */
      public static com.google.protobuf.Parser<request> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

    /**
     * Read-side view shared by response and its Builder.
     */
    public interface responseOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

      /**
       * <code>Data data = 1;</code>
       */
      boolean hasData();
      /**
       * <code>Data data = 1;</code>
       */
      response.Data getData();

      /**
       * <pre>
       * 错误码
       * </pre>
       *
       * <code>int32 error = 2;</code>
       */
      int getError();

      /**
       * <pre>
       * 错误描述
       * </pre>
       *
       * <code>string status = 3;</code>
       */
      String getStatus();
      /**
       * <pre>
       * 错误描述
       * </pre>
       *
       * <code>string status = 3;</code>
       */
      com.google.protobuf.ByteString
          getStatusBytes();
    }
    /**
     * Protobuf type {@code account_info.response}
     */
    public static final class response extends
            com.google.protobuf.GeneratedMessageLite<
                    response, response.Builder> implements
            responseOrBuilder {
      /**
       * Only status_ needs setting: data_ stays null, which means absent, and error_ stays 0,
       * which is treated as unset.
       */
      private response() {
        status_ = "";
      }
      /**
       * Read-side view of Data: a string, a repeated string, a string-keyed map of Social values
       * and another string.
       */
      public interface DataOrBuilder extends
              com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <pre>
         * 玩家归属的邮箱
         * </pre>
         *
         * <code>string email = 1;</code>
         */
        String getEmail();
        /**
         * <pre>
         * 玩家归属的邮箱
         * </pre>
         *
         * <code>string email = 1;</code>
         */
        com.google.protobuf.ByteString
            getEmailBytes();

        /**
         * <pre>
         * 各平台id列表
         * </pre>
         *
         * <code>repeated string platform_ids = 2;</code>
         */
        java.util.List<String>
            getPlatformIdsList();
        /**
         * <pre>
         * 各平台id列表
         * </pre>
         *
         * <code>repeated string platform_ids = 2;</code>
         */
        int getPlatformIdsCount();
        /**
         * <pre>
         * 各平台id列表
         * </pre>
         *
         * <code>repeated string platform_ids = 2;</code>
         */
        String getPlatformIds(int index);
        /**
         * <pre>
         * 各平台id列表
         * </pre>
         *
         * <code>repeated string platform_ids = 2;</code>
         */
        com.google.protobuf.ByteString
            getPlatformIdsBytes(int index);

        /**
         * <pre>
         * 第三方账号数据
         * </pre>
         *
         * <code>map&lt;string, Social&gt; social_detail = 3;</code>
         */
        int getSocialDetailCount();
        /**
         * <pre>
         * 第三方账号数据
         * </pre>
         *
         * <code>map&lt;string, Social&gt; social_detail = 3;</code>
         */
        boolean containsSocialDetail(
            String key);
        /**
         * Use {@link #getSocialDetailMap()} instead.
         */
        @Deprecated
        java.util.Map<String, Social>
        getSocialDetail();
        /**
         * <pre>
         * 第三方账号数据
         * </pre>
         *
         * <code>map&lt;string, Social&gt; social_detail = 3;</code>
         */
        java.util.Map<String, Social>
        getSocialDetailMap();
        /**
         * <pre>
         * 第三方账号数据
         * </pre>
         *
         * <code>map&lt;string, Social&gt; social_detail = 3;</code>
         */
        Social getSocialDetailOrDefault(
            String key,
            Social defaultValue);
        /**
         * <pre>
         * 第三方账号数据
         * </pre>
         *
         * <code>map&lt;string, Social&gt; social_detail = 3;</code>
         */
        Social getSocialDetailOrThrow(
            String key);

        /**
         * <code>string fpid = 4;</code>
         */
        String getFpid();
        /**
         * <code>string fpid = 4;</code>
         */
        com.google.protobuf.ByteString
            getFpidBytes();
      }
      /**
       * Read-side view of Social, with two string fields.
       */
      public interface SocialOrBuilder extends
              com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <pre>
         * 第三方平台账号id
         * </pre>
         *
         * <code>string social_id = 1;</code>
         */
        String getSocialId();
        /**
         * <pre>
         * 第三方平台账号id
         * </pre>
         *
         * <code>string social_id = 1;</code>
         */
        com.google.protobuf.ByteString
            getSocialIdBytes();

        /**
         * <pre>
         * 昵称
         * </pre>
         *
         * <code>string nick_name = 2;</code>
         */
        String getNickName();
        /**
         * <pre>
         * 昵称
         * </pre>
         *
         * <code>string nick_name = 2;</code>
         */
        com.google.protobuf.ByteString
            getNickNameBytes();
      }
      /**
       * Protobuf type {@code account_info.response.Social}
       */
      public static final class Social extends
              com.google.protobuf.GeneratedMessageLite<
                      Social, Social.Builder> implements
              SocialOrBuilder {
        /**
         * Both fields start as empty strings, so neither is written until it is set.
         */
        private Social() {
          socialId_ = "";
          nickName_ = "";
        }
        /**
         * Protobuf type {@code account_info.response.Social}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        Social, Builder> implements
                SocialOrBuilder {
          /**
           * Begins on the shared Social default instance and copies it before the first change.
           */
          private Builder() {
            super(DEFAULT_INSTANCE);
          }

          /**
           * <pre>
           * 第三方平台账号id
           * </pre>
           *
           * <code>string social_id = 1;</code>
           */
          @Override
          public String getSocialId() {
            // Reads field 1 of the working instance.
            return instance.getSocialId();
          }
          /**
           * <pre>
           * 第三方平台账号id
           * </pre>
           *
           * <code>string social_id = 1;</code>
           */
          @Override
          public com.google.protobuf.ByteString
              getSocialIdBytes() {
            return instance.getSocialIdBytes();
          }
          /**
           * <pre>
           * 第三方平台账号id
           * </pre>
           *
           * <code>string social_id = 1;</code>
           */
          public Builder setSocialId(
              String value) {
            // Copies first, then sets; a null argument throws NullPointerException.
            copyOnWrite();
            instance.setSocialId(value);
            return this;
          }
          /**
           * <pre>
           * 第三方平台账号id
           * </pre>
           *
           * <code>string social_id = 1;</code>
           */
          public Builder clearSocialId() {
            // Resets field 1 on the copy to the empty string.
            copyOnWrite();
            instance.clearSocialId();
            return this;
          }
          /**
           * <pre>
           * 第三方平台账号id
           * </pre>
           *
           * <code>string social_id = 1;</code>
           */
          public Builder setSocialIdBytes(
                  com.google.protobuf.ByteString value) {
            // Validates and decodes the bytes into field 1.
            copyOnWrite();
            instance.setSocialIdBytes(value);
            return this;
          }

          /**
           * <pre>
           * 昵称
           * </pre>
           *
           * <code>string nick_name = 2;</code>
           */
          @Override
          public String getNickName() {
            // Reads field 2 of the working instance.
            return instance.getNickName();
          }
          /**
           * <pre>
           * 昵称
           * </pre>
           *
           * <code>string nick_name = 2;</code>
           */
          @Override
          public com.google.protobuf.ByteString
              getNickNameBytes() {
            return instance.getNickNameBytes();
          }
          /**
           * <pre>
           * 昵称
           * </pre>
           *
           * <code>string nick_name = 2;</code>
           */
          public Builder setNickName(
              String value) {
            // Sets field 2 on this builder's own copy.
            copyOnWrite();
            instance.setNickName(value);
            return this;
          }
          /**
           * <pre>
           * 昵称
           * </pre>
           *
           * <code>string nick_name = 2;</code>
           */
          public Builder clearNickName() {
            // Clears field 2.
            copyOnWrite();
            instance.clearNickName();
            return this;
          }
          /**
           * <pre>
           * 昵称
           * </pre>
           *
           * <code>string nick_name = 2;</code>
           */
          public Builder setNickNameBytes(
                  com.google.protobuf.ByteString value) {
            // Bytes form of the field 2 setter; throws on invalid UTF-8.
            copyOnWrite();
            instance.setNickNameBytes(value);
            return this;
          }

        }

        /**
         * Dispatch point for the library operations on Social, covering its two string fields.
         */
        @java.lang.Override
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
          switch (method) {
            case NEW_MUTABLE_INSTANCE: {
              // Empty Social for parsing or for builder copies.
              return new Social();
            }
            case IS_INITIALIZED: {
              // No required fields, so the non-null default instance signals initialized.
              return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
              // Only immutable strings are held, so freezing has nothing to do.
              return null;
            }
            case NEW_BUILDER: {
              return new Builder();
            }
            case VISIT: {
              Visitor visitor = (Visitor) arg0;
              Social other = (Social) arg1;
              // When merging, a non-empty value in the other message replaces this one; an empty
              // one leaves it unchanged.
              socialId_ = visitor.visitString(!socialId_.isEmpty(), socialId_,
                  !other.socialId_.isEmpty(), other.socialId_);
              nickName_ = visitor.visitString(!nickName_.isEmpty(), nickName_,
                  !other.nickName_.isEmpty(), other.nickName_);
              return this;
            }
            case MERGE_FROM_STREAM: {
              com.google.protobuf.CodedInputStream input =
                      (com.google.protobuf.CodedInputStream) arg0;
              com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                      (com.google.protobuf.ExtensionRegistryLite) arg1;
              try {
                boolean done = false;
                while (!done) {
                  // Reads tags until 0 marks the end of input.
                  int tag = input.readTag();
                  switch (tag) {
                    case 0:
                      done = true;
                      break;
                    // Tag 10 is field 1; a repeated occurrence overwrites the earlier value.
                    case 10: {
                      String s = input.readStringRequireUtf8();

                      socialId_ = s;
                      break;
                    }
                    // Tag 18 is field 2 as a length-delimited string.
                    case 18: {
                      String s = input.readStringRequireUtf8();

                      nickName_ = s;
                      break;
                    }
                    // Skips unknown fields so newer senders can add fields without breaking this
                    // reader.
                    default: {
                      if (!input.skipField(tag)) {
                        done = true;
                      }
                      break;
                    }
                  }
                }
              } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // The partial Social is attached to the wrapped parse error.
                throw new RuntimeException(e.setUnfinishedMessage(this));
              } catch (java.io.IOException e) {
                // Converts other IO failures to the protobuf exception type.
                throw new RuntimeException(
                    new com.google.protobuf.InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this));
              } finally {
              }
            }
            // Also the fall-through target of MERGE_FROM_STREAM.
            case GET_DEFAULT_INSTANCE: {
              return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
              // Creates the Social parser once, under a lock on the class.
              if (PARSER == null) {    synchronized (Social.class) {
                if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser<Social>(
                      DEFAULT_INSTANCE);
                }
              }
              }
              return PARSER;
            }
          }
          // Any operation not listed above is rejected.
          throw new UnsupportedOperationException();
        }

        /**
         * Field 1 gives the tag 1 << 3 | 2 = 10.
         */
        public static final int SOCIAL_ID_FIELD_NUMBER = 1;
        /**
         * Never null: starts empty, setters check for null, and the parser assigns strings it has
         * read.
         */
        private String socialId_;
        /**
         * <pre>
         * 第三方平台账号id
         * </pre>
         *
         * <code>string social_id = 1;</code>
         */
        @Override
        public String getSocialId() {
          return socialId_;
        }
        /**
         * <pre>
         * 第三方平台账号id
         * </pre>
         *
         * <code>string social_id = 1;</code>
         */
        @Override
        public com.google.protobuf.ByteString
            getSocialIdBytes() {
          // Returns a new UTF-8 ByteString on each call.
          return com.google.protobuf.ByteString.copyFromUtf8(socialId_);
        }
        /**
         * <pre>
         * 第三方平台账号id
         * </pre>
         *
         * <code>string social_id = 1;</code>
         */
        private void setSocialId(
            String value) {
          // Rejects null before assigning.
          value.getClass();
          socialId_ = value;
        }
        /**
         * <pre>
         * 第三方平台账号id
         * </pre>
         *
         * <code>string social_id = 1;</code>
         */
        private void clearSocialId() {

          // Resets field 1 to the empty string from the default instance.
          socialId_ = getDefaultInstance().getSocialId();
        }
        /**
         * <pre>
         * 第三方平台账号id
         * </pre>
         *
         * <code>string social_id = 1;</code>
         */
        private void setSocialIdBytes(
            com.google.protobuf.ByteString value) {
          value.getClass();
          checkByteStringIsUtf8(value);
          // Decodes validated bytes into field 1.
          socialId_ = value.toStringUtf8();
        }

        /**
         * Field 2 gives the tag 2 << 3 | 2 = 18.
         */
        public static final int NICK_NAME_FIELD_NUMBER = 2;
        private String nickName_;
        /**
         * <pre>
         * 昵称
         * </pre>
         *
         * <code>string nick_name = 2;</code>
         */
        @Override
        public String getNickName() {
          return nickName_;
        }
        /**
         * <pre>
         * 昵称
         * </pre>
         *
         * <code>string nick_name = 2;</code>
         */
        @Override
        public com.google.protobuf.ByteString
            getNickNameBytes() {
          // UTF-8 bytes of field 2, encoded at call time.
          return com.google.protobuf.ByteString.copyFromUtf8(nickName_);
        }
        /**
         * <pre>
         * 昵称
         * </pre>
         *
         * <code>string nick_name = 2;</code>
         */
        private void setNickName(
            String value) {
          // Rejects null before assigning.
          value.getClass();
          nickName_ = value;
        }
        /**
         * <pre>
         * 昵称
         * </pre>
         *
         * <code>string nick_name = 2;</code>
         */
        private void clearNickName() {

          // Resets field 2 to the empty default.
          nickName_ = getDefaultInstance().getNickName();
        }
        /**
         * <pre>
         * 昵称
         * </pre>
         *
         * <code>string nick_name = 2;</code>
         */
        private void setNickNameBytes(
            com.google.protobuf.ByteString value) {
          value.getClass();
          checkByteStringIsUtf8(value);
          // Decodes validated bytes into field 2.
          nickName_ = value.toStringUtf8();
        }

        @Override
        public int getSerializedSize() {
          // Returns the cached size when it is not the -1 sentinel.
          int size = memoizedSerializedSize;
          if (size != -1) return size;

          size = 0;
          // For socialId_ = "abc" this adds 1 tag byte + 1 length byte + 3 data bytes = 5.
          if (!socialId_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
              .computeStringSize(1, getSocialId());
          }
          if (!nickName_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
              .computeStringSize(2, getNickName());
          }
          // The total is cached, and writeTo writes exactly the bytes counted here.
          memoizedSerializedSize = size;
          return size;
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                            throws java.io.IOException {
          // Writes field 1 then field 2, each only when non-empty.
          if (!socialId_.isEmpty()) {
            output.writeString(1, getSocialId());
          }
          if (!nickName_.isEmpty()) {
            output.writeString(2, getNickName());
          }
        }

        /**
         * Decodes one Social from a ByteString.
         */
        public static Social parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
        }

        public static Social parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Decodes one Social from a byte array holding exactly one message.
         */
        public static Social parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
        }

        public static Social parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Social parseFrom(java.io.InputStream input)
                throws java.io.IOException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
        }
        public static Social parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads a length-prefixed Social from a stream.
         */
        public static Social parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
          return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
              DEFAULT_INSTANCE, input);
        }
        public static Social parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
          return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Social parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
        }
        public static Social parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Empty builder starting from the default Social.
         */
        public static Builder newBuilder() {
          return DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Builder pre-filled by merging the prototype into an empty Social.
         */
        public static Builder newBuilder(Social prototype) {
          return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Also the default map value in Data's entry definition, so an entry that lacks a value
         * decodes to this instance.
         */
        private static final Social DEFAULT_INSTANCE;
        static {
          // Created and frozen before any other static use of Social.
          DEFAULT_INSTANCE = new Social();
          DEFAULT_INSTANCE.makeImmutable();
        }

        public static Social getDefaultInstance() {
          return DEFAULT_INSTANCE;
        }

        /**
         * Created on demand in dynamicMethod.
         */
        private static volatile com.google.protobuf.Parser<Social> PARSER;

        /**
         * Returns the Social parser, creating it on first use.
         */
        public static com.google.protobuf.Parser<Social> parser() {
          return DEFAULT_INSTANCE.getParserForType();
        }
      }
      /**
       * Protobuf type {@code account_info.response.Data}
       */
      public static final class Data extends
              com.google.protobuf.GeneratedMessageLite<
                      Data, Data.Builder> implements
              DataOrBuilder {
        /**
         * The list and the map start as shared immutable empty containers; the first add or put
         * replaces each with a mutable copy.
         */
        private Data() {
          email_ = "";
          platformIds_ = emptyProtobufList();
          socialDetail_ = com.google.protobuf.MapFieldLite.emptyMapField();
          fpid_ = "";
        }
        /**
         * Bit flags that are only combined during a merge in VISIT.
         */
        private int bitField0_;

        /**
         * Field 1 gives the tag 1 << 3 | 2 = 10.
         */
        public static final int EMAIL_FIELD_NUMBER = 1;
        /**
         * Never null: starts empty, setters check for null, and parsing assigns read strings.
         */
        private String email_;
        /**
         * <pre>
         * 玩家归属的邮箱
         * </pre>
         *
         * <code>string email = 1;</code>
         */
        @Override
        public String getEmail() {
          return email_;
        }
        /**
         * <pre>
         * 玩家归属的邮箱
         * </pre>
         *
         * <code>string email = 1;</code>
         */
        @Override
        public com.google.protobuf.ByteString
            getEmailBytes() {
          // New UTF-8 ByteString on each call.
          return com.google.protobuf.ByteString.copyFromUtf8(email_);
        }
        /**
         * <pre>
         * 玩家归属的邮箱
         * </pre>
         *
         * <code>string email = 1;</code>
         */
        private void setEmail(
            String value) {
          // Rejects null before assigning.
          value.getClass();
          email_ = value;
        }
        /**
         * <pre>
         * 玩家归属的邮箱
         * </pre>
         *
         * <code>string email = 1;</code>
         */
        private void clearEmail() {

          // Resets field 1 to the empty default.
          email_ = getDefaultInstance().getEmail();
        }
        /**
         * <pre>
         * 玩家归属的邮箱
         * </pre>
         *
         * <code>string email = 1;</code>
         */
        private void setEmailBytes(
            com.google.protobuf.ByteString value) {
          value.getClass();
          checkByteStringIsUtf8(value);
          // Decodes validated bytes into field 1.
          email_ = value.toStringUtf8();
        }

        /**
         * Field 2 gives the tag 2 << 3 | 2 = 18; each list element is written with its own tag,
         * not packed.
         */
        public static final int PLATFORM_IDS_FIELD_NUMBER = 2;
        /**
         * Starts as the shared empty immutable list and is replaced by a mutable copy on the first
         * change.
         */
        private com.google.protobuf.Internal.ProtobufList<String> platformIds_;
        /**
         * <pre>
         * 各平台id列表
         * </pre>
         *
         * <code>repeated string platform_ids = 2;</code>
         */
        @Override
        public java.util.List<String>
            getPlatformIdsList() {
          // Returns the internal list itself rather than a copy; once the message is frozen this
          // list is immutable, so callers cannot change it.
          return platformIds_;
        }
        /**
         * <pre>
         * 各平台id列表
         * </pre>
         *
         * <code>repeated string platform_ids = 2;</code>
         */
        @Override
        public int getPlatformIdsCount() {
          // Number of elements; 0 for a fresh or cleared message.
          return platformIds_.size();
        }
        /**
         * <pre>
         * 各平台id列表
         * </pre>
         *
         * <code>repeated string platform_ids = 2;</code>
         */
        @Override
        public String getPlatformIds(int index) {
          // Index must be in 0..size-1; anything else throws IndexOutOfBoundsException from the
          // list.
          return platformIds_.get(index);
        }
        /**
         * <pre>
         * 各平台id列表
         * </pre>
         *
         * <code>repeated string platform_ids = 2;</code>
         */
        @Override
        public com.google.protobuf.ByteString
            getPlatformIdsBytes(int index) {
          // Encodes the element at index to UTF-8, with the same index bounds as getPlatformIds.
          return com.google.protobuf.ByteString.copyFromUtf8(
              platformIds_.get(index));
        }
        /**
         * <pre>
         * 各平台id列表
         * </pre>
         *
         * <code>repeated string platform_ids = 2;</code>
         */
        private void ensurePlatformIdsIsMutable() {
          // The shared empty list and frozen lists report not modifiable, so a mutable copy is
          // taken before the first change.
          if (!platformIds_.isModifiable()) {
            platformIds_ =
                com.google.protobuf.GeneratedMessageLite.mutableCopy(platformIds_);
           }
        }
        /**
         * <pre>
         * 各平台id列表
         * </pre>
         *
         * <code>repeated string platform_ids = 2;</code>
         */
        private void setPlatformIds(
            int index, String value) {
          // The null check runs before the copy, so a null value throws without touching the list.
          value.getClass();
          ensurePlatformIdsIsMutable();
          // Replaces an existing element; index must already exist, since set does not grow the
          // list.
          platformIds_.set(index, value);
        }
        /**
         * <pre>
         * 各平台id列表
         * </pre>
         *
         * <code>repeated string platform_ids = 2;</code>
         */
        private void addPlatformIds(
            String value) {
          // Null is rejected before the list is made mutable.
          value.getClass();
          ensurePlatformIdsIsMutable();
          // Appends at the end, so elements keep the order in which they were added.
          platformIds_.add(value);
        }
        /**
         * <pre>
         * 各平台id列表
         * </pre>
         *
         * <code>repeated string platform_ids = 2;</code>
         */
        private void addAllPlatformIds(
            Iterable<String> values) {
          // The list is made mutable before the bulk add appends every value in iteration order.
          ensurePlatformIdsIsMutable();
          com.google.protobuf.AbstractMessageLite.addAll(
              values, platformIds_);
        }
        /**
         * <pre>
         * 各平台id列表
         * </pre>
         *
         * <code>repeated string platform_ids = 2;</code>
         */
        private void clearPlatformIds() {
          // Points back to the shared empty list instead of clearing in place, so a later add will
          // copy again.
          platformIds_ = emptyProtobufList();
        }
        /**
         * <pre>
         * 各平台id列表
         * </pre>
         *
         * <code>repeated string platform_ids = 2;</code>
         */
        private void addPlatformIdsBytes(
            com.google.protobuf.ByteString value) {
          // Checks for null and valid UTF-8 before decoding and appending.
          value.getClass();
          checkByteStringIsUtf8(value);
          ensurePlatformIdsIsMutable();
          platformIds_.add(value.toStringUtf8());
        }

        /**
         * Field 3 gives the tag 3 << 3 | 2 = 26; each map entry is encoded as its own nested
         * message with that tag.
         */
        public static final int SOCIAL_DETAIL_FIELD_NUMBER = 3;
        /**
         * A holder class, so the entry definition is only created when a map entry is first
         * parsed, sized or written.
         */
        private static final class SocialDetailDefaultEntryHolder {
          /**
           * Describes one map entry: a string key defaulting to "" and a Social value defaulting
           * to the Social default instance; an entry missing either part on the wire gets the
           * matching default.
           */
          static final com.google.protobuf.MapEntryLite<
              String, Social> defaultEntry =
                  com.google.protobuf.MapEntryLite
                  .<String, Social>newDefaultInstance(
                      com.google.protobuf.WireFormat.FieldType.STRING,
                      "",
                      com.google.protobuf.WireFormat.FieldType.MESSAGE,
                      Social.getDefaultInstance());
        }
        /**
         * Starts as the shared immutable empty map; it is replaced by a mutable copy before the
         * first change.
         */
        private com.google.protobuf.MapFieldLite<
            String, Social> socialDetail_;
        /**
         * Direct access for reads, with no copying.
         */
        private com.google.protobuf.MapFieldLite<String, Social>
        internalGetSocialDetail() {
          return socialDetail_;
        }
        /**
         * Copies the map only when it is not yet mutable, so repeated writes on one instance copy
         * at most once.
         */
        private com.google.protobuf.MapFieldLite<String, Social>
        internalGetMutableSocialDetail() {
          if (!socialDetail_.isMutable()) {
            socialDetail_ = socialDetail_.mutableCopy();
          }
          return socialDetail_;
        }
        /**
         * Used by the Builder's map mutators, which call it only after copyOnWrite.
         */
        private java.util.Map<String, Social>
        getMutableSocialDetailMap() {
          return internalGetMutableSocialDetail();
        }

        /**
         * <pre>
         * 第三方账号数据
         * </pre>
         *
         * <code>map&lt;string, Social&gt; social_detail = 3;</code>
         */
        @Override
        public int getSocialDetailCount() {
          // Number of entries, counting each distinct key once.
          return internalGetSocialDetail().size();
        }
        /**
         * <pre>
         * 第三方账号数据
         * </pre>
         *
         * <code>map&lt;string, Social&gt; social_detail = 3;</code>
         */
        @Override
        public boolean containsSocialDetail(
            String key) {
          // Rejects a null key with NullPointerException before the lookup.
          key.getClass();
          return internalGetSocialDetail().containsKey(key);
        }
        /**
         * Use {@link #getSocialDetailMap()} instead.
         */
        @Override
        @Deprecated
        public java.util.Map<String, Social> getSocialDetail() {
          // Kept for compatibility and delegates to getSocialDetailMap.
          return getSocialDetailMap();
        }
        /**
         * <pre>
         * 第三方账号数据
         * </pre>
         *
         * <code>map&lt;string, Social&gt; social_detail = 3;</code>
         */
        @Override
        public java.util.Map<String, Social> getSocialDetailMap() {
          // Read-only view over the live map, so writes through it throw
          // UnsupportedOperationException.
          return java.util.Collections.unmodifiableMap(
              internalGetSocialDetail());
        }
        /**
         * <pre>
         * 第三方账号数据
         * </pre>
         *
         * <code>map&lt;string, Social&gt; social_detail = 3;</code>
         */
        @Override
        public Social getSocialDetailOrDefault(
            String key,
            Social defaultValue) {
          // Returns the stored value when the key is present, otherwise the caller's default,
          // which may be null.
          key.getClass();
          com.google.protobuf.MapFieldLite<String, Social> map =
              internalGetSocialDetail();
          return map.containsKey(key) ? map.get(key) : defaultValue;
        }
        /**
         * <pre>
         * 第三方账号数据
         * </pre>
         *
         * <code>map&lt;string, Social&gt; social_detail = 3;</code>
         */
        @Override
        public Social getSocialDetailOrThrow(
            String key) {
          // Throws IllegalArgumentException when the key is absent; a null key throws
          // NullPointerException first.
          key.getClass();
          com.google.protobuf.MapFieldLite<String, Social> map =
              internalGetSocialDetail();
          if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
          }
          return map.get(key);
        }

        /**
         * Field 4 gives the tag 4 << 3 | 2 = 34.
         */
        public static final int FPID_FIELD_NUMBER = 4;
        private String fpid_;
        /**
         * <code>string fpid = 4;</code>
         */
        @Override
        public String getFpid() {
          // Never null, for the same reasons as the other string fields.
          return fpid_;
        }
        /**
         * <code>string fpid = 4;</code>
         */
        @Override
        public com.google.protobuf.ByteString
            getFpidBytes() {
          // UTF-8 bytes of field 4.
          return com.google.protobuf.ByteString.copyFromUtf8(fpid_);
        }
        /**
         * <code>string fpid = 4;</code>
         */
        private void setFpid(
            String value) {
          // Rejects null before assigning.
          value.getClass();
          fpid_ = value;
        }
        /**
         * <code>string fpid = 4;</code>
         */
        private void clearFpid() {

          // Resets field 4 to the empty default.
          fpid_ = getDefaultInstance().getFpid();
        }
        /**
         * <code>string fpid = 4;</code>
         */
        private void setFpidBytes(
            com.google.protobuf.ByteString value) {
          value.getClass();
          checkByteStringIsUtf8(value);
          // Decodes validated bytes into field 4.
          fpid_ = value.toStringUtf8();
        }

        /**
         * Decodes one Data message from a ByteString.
         */
        public static Data parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
        }

        public static Data parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Decodes one Data message from a byte array.
         */
        public static Data parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
        }

        public static Data parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Data parseFrom(java.io.InputStream input)
                throws java.io.IOException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
        }
        public static Data parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads a length-prefixed Data message.
         */
        public static Data parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
          return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
              DEFAULT_INSTANCE, input);
        }
        public static Data parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
          return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Data parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
        }
        public static Data parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Dispatch for Data; unlike the other messages it has a list and a map to freeze and
         * merge.
         */
        @Override
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
          switch (method) {
            case NEW_MUTABLE_INSTANCE: {
              // Empty Data for parsing or builder copies.
              return new Data();
            }
            case IS_INITIALIZED: {
              // No required fields, so Data always counts as initialized.
              return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
              // Freezes the list and the map so a built Data cannot change; builders must copy
              // before any later change.
              platformIds_.makeImmutable();
              socialDetail_.makeImmutable();
              return null;
            }
            case NEW_BUILDER: {
              return new Builder();
            }
            case VISIT: {
              Visitor visitor = (Visitor) arg0;
              Data other = (Data) arg1;
              // A non-empty email in the other message replaces this one during a merge.
              email_ = visitor.visitString(!email_.isEmpty(), email_,
                  !other.email_.isEmpty(), other.email_);
              // A merge appends the other list, so this [a] merged with other [b, c] becomes [a,
              // b, c].
              platformIds_ = visitor.visitList(platformIds_, other.platformIds_);
              // A merge copies every entry from the other map, and a duplicate key takes the other
              // message's value.
              socialDetail_ = visitor.visitMap(
                  socialDetail_, other.internalGetSocialDetail());
              fpid_ = visitor.visitString(!fpid_.isEmpty(), fpid_,
                  !other.fpid_.isEmpty(), other.fpid_);
              // The flags are combined only when the visitor is the merge visitor, not for other
              // visitor kinds.
              if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                  .INSTANCE) {
                bitField0_ |= other.bitField0_;
              }
              return this;
            }
            case MERGE_FROM_STREAM: {
              com.google.protobuf.CodedInputStream input =
                      (com.google.protobuf.CodedInputStream) arg0;
              com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                      (com.google.protobuf.ExtensionRegistryLite) arg1;
              try {
                boolean done = false;
                while (!done) {
                  // Reads tags until 0 marks the end of input.
                  int tag = input.readTag();
                  switch (tag) {
                    case 0:
                      done = true;
                      break;
                    // Tag 10 is field 1; the last occurrence wins.
                    case 10: {
                      String s = input.readStringRequireUtf8();

                      email_ = s;
                      break;
                    }
                    // Each tag 18 carries one list element, appended in wire order, so the order
                    // on the wire is preserved.
                    case 18: {
                      String s = input.readStringRequireUtf8();
                      // A message under parse may still hold the shared empty list, which cannot
                      // be modified, so it is copied first.
                      if (!platformIds_.isModifiable()) {
                        platformIds_ =
                            com.google.protobuf.GeneratedMessageLite.mutableCopy(platformIds_);
                      }
                      platformIds_.add(s);
                      break;
                    }
                    // Tag 26 carries one map entry, as a length-delimited nested message.
                    case 26: {
                      // The map may still be the shared immutable empty one, so it is copied
                      // before entries are added.
                      if (!socialDetail_.isMutable()) {
                        socialDetail_ =
                            socialDetail_.mutableCopy();
                      }
                      // Reads one entry and puts it into the map; a key already present is
                      // replaced, so the last entry for a key wins.
                      SocialDetailDefaultEntryHolder.defaultEntry.parseInto(
                          socialDetail_, input, extensionRegistry);
                      break;
                    }
                    // Tag 34 is field 4.
                    case 34: {
                      String s = input.readStringRequireUtf8();

                      fpid_ = s;
                      break;
                    }
                    // Unknown fields are skipped; an end-group tag ends the loop.
                    default: {
                      if (!input.skipField(tag)) {
                        done = true;
                      }
                      break;
                    }
                  }
                }
              } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // The partly parsed Data is attached to the wrapped error.
                throw new RuntimeException(e.setUnfinishedMessage(this));
              } catch (java.io.IOException e) {
                // Converts other IO failures to the protobuf exception type.
                throw new RuntimeException(
                    new com.google.protobuf.InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this));
              } finally {
              }
            }
            // Reached by fall-through from MERGE_FROM_STREAM; the returned default is ignored
            // there.
            case GET_DEFAULT_INSTANCE: {
              return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
              // Creates the Data parser once, under a lock on the class.
              if (PARSER == null) {    synchronized (Data.class) {
                if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser<Data>(
                      DEFAULT_INSTANCE);
                }
              }
              }
              return PARSER;
            }
          }
          // Any operation not listed above ends here.
          throw new UnsupportedOperationException();
        }

        @Override
        public int getSerializedSize() {
          // Returns the cached size unless it is the -1 sentinel.
          int size = memoizedSerializedSize;
          if (size != -1) return size;

          size = 0;
          // Empty email adds nothing; otherwise tag, length and bytes.
          if (!email_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
              .computeStringSize(1, getEmail());
          }
          {
            // Counts each element's length varint plus its bytes, without tags: for ["x", "yz"]
            // that is (1 + 1) + (1 + 2) = 5.
            int dataSize = 0;
            for (int i = 0; i < platformIds_.size(); i++) {
              dataSize += com.google.protobuf.CodedOutputStream
                .computeStringSizeNoTag(platformIds_.get(i));
            }
            size += dataSize;
            // Adds one tag byte per element, since tag 18 fits in one byte, giving 5 + 2 = 7 for
            // the example above.
            size += 1 * getPlatformIdsList().size();
          }
          // Each entry adds its own tag, length and the encoded key and value, as computed by the
          // entry definition.
          for (java.util.Map.Entry<String, Social> entry
               : internalGetSocialDetail().entrySet()) {
            size += SocialDetailDefaultEntryHolder.defaultEntry
                .computeMessageSize(3, entry.getKey(), entry.getValue());
          }
          // Empty fpid adds nothing.
          if (!fpid_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
              .computeStringSize(4, getFpid());
          }
          // Caches the total for later calls.
          memoizedSerializedSize = size;
          return size;
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                            throws java.io.IOException {
          // Order is field 1, each element of field 2, each map entry as field 3, then field 4,
          // matching the sizing above.
          if (!email_.isEmpty()) {
            output.writeString(1, getEmail());
          }
          // Each element is written with its own tag 18, in list order, including empty strings.
          for (int i = 0; i < platformIds_.size(); i++) {
            output.writeString(2, platformIds_.get(i));
          }
          // Entries are written in the map's iteration order, each as a nested message under field
          // 3.
          for (java.util.Map.Entry<String, Social> entry
               : internalGetSocialDetail().entrySet()) {
            SocialDetailDefaultEntryHolder.defaultEntry
                .serializeTo(output, 3, entry.getKey(), entry.getValue());
          }
          // fpid is written last, and only when non-empty.
          if (!fpid_.isEmpty()) {
            output.writeString(4, getFpid());
          }
        }

        /**
         * Empty builder starting from the default Data.
         */
        public static Builder newBuilder() {
          return DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Builder pre-filled by merging the prototype; its list and map entries are copied in.
         */
        public static Builder newBuilder(Data prototype) {
          return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        /**
         * Protobuf type {@code account_info.response.Data}
         */
        public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
              Data, Builder> implements
            DataOrBuilder {
          /**
           * Shares the default Data until the first change triggers copyOnWrite.
           */
          private Builder() {
            super(DEFAULT_INSTANCE);
          }

          /**
           * <pre>
           * 玩家归属的邮箱
           * </pre>
           *
           * <code>string email = 1;</code>
           */
          @Override
          public String getEmail() {
            // Reads field 1 of the working instance.
            return instance.getEmail();
          }
          /**
           * <pre>
           * 玩家归属的邮箱
           * </pre>
           *
           * <code>string email = 1;</code>
           */
          @Override
          public com.google.protobuf.ByteString
              getEmailBytes() {
            return instance.getEmailBytes();
          }
          /**
           * <pre>
           * 玩家归属的邮箱
           * </pre>
           *
           * <code>string email = 1;</code>
           */
          public Builder setEmail(
              String value) {
            // Copies first, then sets field 1; null throws.
            copyOnWrite();
            instance.setEmail(value);
            return this;
          }
          /**
           * <pre>
           * 玩家归属的邮箱
           * </pre>
           *
           * <code>string email = 1;</code>
           */
          public Builder clearEmail() {
            // Clears field 1 on the copy.
            copyOnWrite();
            instance.clearEmail();
            return this;
          }
          /**
           * <pre>
           * 玩家归属的邮箱
           * </pre>
           *
           * <code>string email = 1;</code>
           */
          public Builder setEmailBytes(
              com.google.protobuf.ByteString value) {
            // Bytes form of the field 1 setter.
            copyOnWrite();
            instance.setEmailBytes(value);
            return this;
          }

          /**
           * <pre>
           * 各平台id列表
           * </pre>
           *
           * <code>repeated string platform_ids = 2;</code>
           */
          @Override
          public java.util.List<String>
              getPlatformIdsList() {
            // Wraps the list as read-only, so changes must go through the add, set and clear
            // methods below.
            return java.util.Collections.unmodifiableList(
                instance.getPlatformIdsList());
          }
          /**
           * <pre>
           * 各平台id列表
           * </pre>
           *
           * <code>repeated string platform_ids = 2;</code>
           */
          @Override
          public int getPlatformIdsCount() {
            // Current element count of the working instance.
            return instance.getPlatformIdsCount();
          }
          /**
           * <pre>
           * 各平台id列表
           * </pre>
           *
           * <code>repeated string platform_ids = 2;</code>
           */
          @Override
          public String getPlatformIds(int index) {
            // Same index bounds as the message's getter.
            return instance.getPlatformIds(index);
          }
          /**
           * <pre>
           * 各平台id列表
           * </pre>
           *
           * <code>repeated string platform_ids = 2;</code>
           */
          @Override
          public com.google.protobuf.ByteString
              getPlatformIdsBytes(int index) {
            return instance.getPlatformIdsBytes(index);
          }
          /**
           * <pre>
           * 各平台id列表
           * </pre>
           *
           * <code>repeated string platform_ids = 2;</code>
           */
          public Builder setPlatformIds(
              int index, String value) {
            // Copies the instance, then replaces the element at index, which must already exist.
            copyOnWrite();
            instance.setPlatformIds(index, value);
            return this;
          }
          /**
           * <pre>
           * 各平台id列表
           * </pre>
           *
           * <code>repeated string platform_ids = 2;</code>
           */
          public Builder addPlatformIds(
              String value) {
            // Copies the instance, then appends the value; null throws.
            copyOnWrite();
            instance.addPlatformIds(value);
            return this;
          }
          /**
           * <pre>
           * 各平台id列表
           * </pre>
           *
           * <code>repeated string platform_ids = 2;</code>
           */
          public Builder addAllPlatformIds(
              Iterable<String> values) {
            // Copies the instance, then appends every value in iteration order.
            copyOnWrite();
            instance.addAllPlatformIds(values);
            return this;
          }
          /**
           * <pre>
           * 各平台id列表
           * </pre>
           *
           * <code>repeated string platform_ids = 2;</code>
           */
          public Builder clearPlatformIds() {
            // Copies the instance, then resets the list to the shared empty one.
            copyOnWrite();
            instance.clearPlatformIds();
            return this;
          }
          /**
           * <pre>
           * 各平台id列表
           * </pre>
           *
           * <code>repeated string platform_ids = 2;</code>
           */
          public Builder addPlatformIdsBytes(
              com.google.protobuf.ByteString value) {
            // Copies, validates the UTF-8 bytes, then appends the decoded string.
            copyOnWrite();
            instance.addPlatformIdsBytes(value);
            return this;
          }

          /**
           * Counts entries through the read-only view of the working instance.
           */
          @Override
          public int getSocialDetailCount() {
            return instance.getSocialDetailMap().size();
          }
          /**
           * <pre>
           * 第三方账号数据
           * </pre>
           *
           * <code>map&lt;string, Social&gt; social_detail = 3;</code>
           */
          @Override
          public boolean containsSocialDetail(
              String key) {
            // Null keys throw NullPointerException before the lookup.
            key.getClass();
            return instance.getSocialDetailMap().containsKey(key);
          }
          @Override
          @Deprecated
          public java.util.Map<String, Social> getSocialDetail() {
            // Deprecated alias for getSocialDetailMap.
            return getSocialDetailMap();
          }
          /**
           * <pre>
           * 第三方账号数据
           * </pre>
           *
           * <code>map&lt;string, Social&gt; social_detail = 3;</code>
           */
          @Override

          public java.util.Map<String, Social> getSocialDetailMap() {
            // A read-only wrapper around the instance's own read-only view.
            return java.util.Collections.unmodifiableMap(
                instance.getSocialDetailMap());
          }
          /**
           * <pre>
           * 第三方账号数据
           * </pre>
           *
           * <code>map&lt;string, Social&gt; social_detail = 3;</code>
           */
          @Override

          public Social getSocialDetailOrDefault(
              String key,
              Social defaultValue) {
            // Returns defaultValue when the key is absent; a null key throws first.
            key.getClass();
            java.util.Map<String, Social> map =
                instance.getSocialDetailMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
          }
          /**
           * <pre>
           * 第三方账号数据
           * </pre>
           *
           * <code>map&lt;string, Social&gt; social_detail = 3;</code>
           */
          @Override

          public Social getSocialDetailOrThrow(
              String key) {
            // Throws IllegalArgumentException for an absent key.
            key.getClass();
            java.util.Map<String, Social> map =
                instance.getSocialDetailMap();
            if (!map.containsKey(key)) {
              throw new IllegalArgumentException();
            }
            return map.get(key);
          }
          /**
           * Copies the instance, then empties its map; the mutable accessor copies the map itself
           * when it is still frozen.
           */
          public Builder clearSocialDetail() {
            copyOnWrite();
            instance.getMutableSocialDetailMap().clear();
            return this;
          }
          /**
           * <pre>
           * 第三方账号数据
           * </pre>
           *
           * <code>map&lt;string, Social&gt; social_detail = 3;</code>
           */
          public Builder removeSocialDetail(
              String key) {
            // The key is checked before copyOnWrite, so a null key throws without copying;
            // removing an absent key changes nothing.
            key.getClass();
            copyOnWrite();
            instance.getMutableSocialDetailMap().remove(key);
            return this;
          }
          /**
           * <pre>
           * 第三方账号数据
           * </pre>
           *
           * <code>map&lt;string, Social&gt; social_detail = 3;</code>
           */
          public Builder putSocialDetail(
              String key,
              Social value) {
            // Both key and value are null-checked before any copy is made; an existing key is
            // overwritten.
            key.getClass();
            value.getClass();
            copyOnWrite();
            instance.getMutableSocialDetailMap().put(key, value);
            return this;
          }
          /**
           * <pre>
           * 第三方账号数据
           * </pre>
           *
           * <code>map&lt;string, Social&gt; social_detail = 3;</code>
           */
          public Builder putAllSocialDetail(
              java.util.Map<String, Social> values) {
            // Copies the instance, then adds every entry, replacing values for keys already
            // present.
            copyOnWrite();
            instance.getMutableSocialDetailMap().putAll(values);
            return this;
          }

          /**
           * <code>string fpid = 4;</code>
           */
          @Override
          public String getFpid() {
            // Reads field 4 of the working instance.
            return instance.getFpid();
          }
          /**
           * <code>string fpid = 4;</code>
           */
          @Override
          public com.google.protobuf.ByteString
              getFpidBytes() {
            return instance.getFpidBytes();
          }
          /**
           * <code>string fpid = 4;</code>
           */
          public Builder setFpid(
              String value) {
            // Copies first, then sets field 4.
            copyOnWrite();
            instance.setFpid(value);
            return this;
          }
          /**
           * <code>string fpid = 4;</code>
           */
          public Builder clearFpid() {
            // Clears field 4 on the copy.
            copyOnWrite();
            instance.clearFpid();
            return this;
          }
          /**
           * <code>string fpid = 4;</code>
           */
          public Builder setFpidBytes(
              com.google.protobuf.ByteString value) {
            // Bytes form of the field 4 setter.
            copyOnWrite();
            instance.setFpidBytes(value);
            return this;
          }

        }

        /**
         * The frozen default holds an immutable empty list and map, which is why mutators copy
         * before writing.
         */
        private static final Data DEFAULT_INSTANCE;
        static {
          // makeImmutable runs MAKE_IMMUTABLE, which freezes the list and the map of this
          // instance.
          DEFAULT_INSTANCE = new Data();
          DEFAULT_INSTANCE.makeImmutable();
        }

        public static Data getDefaultInstance() {
          return DEFAULT_INSTANCE;
        }

        /**
         * Created lazily in dynamicMethod.
         */
        private static volatile com.google.protobuf.Parser<Data> PARSER;

        /**
         * Returns the Data parser, creating it on first use.
         */
        public static com.google.protobuf.Parser<Data> parser() {
          return DEFAULT_INSTANCE.getParserForType();
        }
      }

      /**
       * Field 1 holds a nested message, giving the tag 1 << 3 | 2 = 10.
       */
      public static final int DATA_FIELD_NUMBER = 1;
      /**
       * null means the field is absent, which differs from an empty Data that was set on purpose.
       */
      private Data data_;
      /**
       * <code>Data data = 1;</code>
       */
      @Override
      public boolean hasData() {
        // True even when the set Data has no content, because presence is tracked by the reference
        // alone.
        return data_ != null;
      }
      /**
       * <code>Data data = 1;</code>
       */
      @Override
      public Data getData() {
        // Never returns null; an absent field reads as the empty default Data.
        return data_ == null ? Data.getDefaultInstance() : data_;
      }
      /**
       * <code>Data data = 1;</code>
       */
      private void setData(Data value) {
        // Rejects null; use clearData to remove the field.
        value.getClass();
        data_ = value;
      }
      /**
       * <code>Data data = 1;</code>
       */
      private void setData(
      Data.Builder builderForValue) {
        // Builds the Data from the given builder and stores the result.
        data_ = builderForValue.build();
      }
      /**
       * <code>Data data = 1;</code>
       */
      private void mergeData(Data value) {
        // When Data is already present and not the default, the new value is merged into it, so
        // existing email "a" plus a value with email "b" gives "b" and the lists are concatenated;
        // otherwise the new value simply replaces it.
        if (data_ != null &&
            data_ != Data.getDefaultInstance()) {
          data_ =
            Data.newBuilder(data_).mergeFrom(value).buildPartial();
        } else {
          data_ = value;
        }
      }
      /**
       * <code>Data data = 1;</code>
       */
      private void clearData() {  data_ = null;
      }

      /**
       * Field 2 is a varint, giving the tag 2 << 3 | 0 = 16.
       */
      public static final int ERROR_FIELD_NUMBER = 2;
      /**
       * 0 is treated as unset and is not written.
       */
      private int error_;
      /**
       * <pre>
       * 错误码
       * </pre>
       *
       * <code>int32 error = 2;</code>
       */
      @Override
      public int getError() {
        return error_;
      }
      /**
       * <pre>
       * 错误码
       * </pre>
       *
       * <code>int32 error = 2;</code>
       */
      private void setError(int value) {

        // Accepts any int; a negative value is sign-extended and takes 10 bytes on the wire.
        error_ = value;
      }
      /**
       * <pre>
       * 错误码
       * </pre>
       *
       * <code>int32 error = 2;</code>
       */
      private void clearError() {

        // Resets to 0, which drops field 2 from the encoded form.
        error_ = 0;
      }

      /**
       * Field 3 gives the tag 3 << 3 | 2 = 26.
       */
      public static final int STATUS_FIELD_NUMBER = 3;
      /**
       * Never null: starts empty, setters check for null, and parsing assigns read strings.
       */
      private String status_;
      /**
       * <pre>
       * 错误描述
       * </pre>
       *
       * <code>string status = 3;</code>
       */
      @Override
      public String getStatus() {
        return status_;
      }
      /**
       * <pre>
       * 错误描述
       * </pre>
       *
       * <code>string status = 3;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getStatusBytes() {
        // UTF-8 bytes of field 3.
        return com.google.protobuf.ByteString.copyFromUtf8(status_);
      }
      /**
       * <pre>
       * 错误描述
       * </pre>
       *
       * <code>string status = 3;</code>
       */
      private void setStatus(
          String value) {
        // Rejects null before assigning.
        value.getClass();
        status_ = value;
      }
      /**
       * <pre>
       * 错误描述
       * </pre>
       *
       * <code>string status = 3;</code>
       */
      private void clearStatus() {

        // Resets field 3 to the empty default.
        status_ = getDefaultInstance().getStatus();
      }
      /**
       * <pre>
       * 错误描述
       * </pre>
       *
       * <code>string status = 3;</code>
       */
      private void setStatusBytes(
          com.google.protobuf.ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        // Decodes validated bytes into field 3.
        status_ = value.toStringUtf8();
      }

      /**
       * Decodes one response from a ByteString.
       */
      public static response parseFrom(
              com.google.protobuf.ByteString data)
              throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }

      public static response parseFrom(
              com.google.protobuf.ByteString data,
              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
              throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }

      /**
       * Decodes one response from a byte array.
       */
      public static response parseFrom(byte[] data)
              throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }

      public static response parseFrom(
              byte[] data,
              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
              throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static response parseFrom(java.io.InputStream input)
              throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static response parseFrom(
              java.io.InputStream input,
              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
              throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }
      /**
       * Reads a length-prefixed response.
       */
      public static response parseDelimitedFrom(java.io.InputStream input)
              throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
            DEFAULT_INSTANCE, input);
      }
      public static response parseDelimitedFrom(
              java.io.InputStream input,
              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
              throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static response parseFrom(
              com.google.protobuf.CodedInputStream input)
              throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static response parseFrom(
              com.google.protobuf.CodedInputStream input,
              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
              throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }

      /**
       * Dispatch for response, covering a nested message, an int and a string.
       */
      @Override
      protected final Object dynamicMethod(
              com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
              Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            // Empty response for parsing or builder copies.
            return new response();
          }
          case IS_INITIALIZED: {
            // No required fields, so a response always counts as initialized.
            return DEFAULT_INSTANCE;
          }
          case MAKE_IMMUTABLE: {
            // The nested Data is itself frozen when built, and the other fields are immutable
            // values, so nothing needs freezing here.
            return null;
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          case VISIT: {
            Visitor visitor = (Visitor) arg0;
            response other = (response) arg1;
            // When merging, a Data present in both messages is merged field by field; when only
            // one side has it, that one is kept.
            data_ = visitor.visitMessage(data_, other.data_);
            // A non-zero error in the other message replaces this one during a merge; zero leaves
            // it.
            error_ = visitor.visitInt(error_ != 0, error_,
                other.error_ != 0, other.error_);
            // A non-empty status in the other message replaces this one during a merge.
            status_ = visitor.visitString(!status_.isEmpty(), status_,
                !other.status_.isEmpty(), other.status_);
            return this;
          }
          case MERGE_FROM_STREAM: {
            com.google.protobuf.CodedInputStream input =
                    (com.google.protobuf.CodedInputStream) arg0;
            com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                    (com.google.protobuf.ExtensionRegistryLite) arg1;
            try {
              boolean done = false;
              while (!done) {
                int tag = input.readTag();
                switch (tag) {
                  case 0:
                    done = true;
                    break;
                  // Tag 10 is the nested Data; if one was already read, its builder is kept so the
                  // new one can be merged in.
                  case 10: {
                    Data.Builder subBuilder = null;
                    if (data_ != null) {
                      subBuilder = data_.toBuilder();
                    }
                    // readMessage reads the length prefix and parses exactly that many bytes as a
                    // Data.
                    data_ = input.readMessage(Data.parser(), extensionRegistry);
                    if (subBuilder != null) {
                      // Merges the newly read Data into the earlier one, so repeated tag 10
                      // occurrences accumulate instead of replacing each other.
                      subBuilder.mergeFrom(data_);
                      data_ = subBuilder.buildPartial();
                    }

                    break;
                  }
                  // Tag 16 is the int32 varint for field 2; the last value read wins.
                  case 16: {

                    error_ = input.readInt32();
                    break;
                  }
                  // Tag 26 is field 3; the last occurrence wins.
                  case 26: {
                    String s = input.readStringRequireUtf8();

                    status_ = s;
                    break;
                  }
                  // Unknown fields are skipped; an end-group tag ends the loop.
                  default: {
                    if (!input.skipField(tag)) {
                      done = true;
                    }
                    break;
                  }
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // The partly parsed response travels with the wrapped error.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // Converts other IO failures to the protobuf exception type.
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
          // Fall-through target of MERGE_FROM_STREAM.
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            // Creates the response parser once, under a lock on the class.
            if (PARSER == null) {    synchronized (response.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<response>(
                  DEFAULT_INSTANCE);
              }
            }
            }
            return PARSER;
          }
        }
        // Any operation not listed above ends here.
        throw new UnsupportedOperationException();
      }

      @Override
      public int getSerializedSize() {
        // Returns the cached size unless it is the -1 sentinel.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // A nested message costs tag + length varint + its own size: a Data with email "a@b" is 1
        // + 1 + 3 = 5 bytes, so this adds 1 + 1 + 5 = 7.
        if (data_ != null) {
          size += com.google.protobuf.CodedOutputStream
            .computeMessageSize(1, getData());
        }
        // For error_ = 300 this adds 1 tag byte + 2 varint bytes = 3; a negative value adds 1 + 10
        // = 11.
        if (error_ != 0) {
          size += com.google.protobuf.CodedOutputStream
            .computeInt32Size(2, error_);
        }
        if (!status_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
            .computeStringSize(3, getStatus());
        }
        // Caches the total; writeTo must emit exactly these bytes.
        memoizedSerializedSize = size;
        return size;
      }

      @Override
      public void writeTo(com.google.protobuf.CodedOutputStream output)
                          throws java.io.IOException {
        // Writes Data first, then error, then status, each only when present or non-zero or
        // non-empty.
        if (data_ != null) {
          output.writeMessage(1, getData());
        }
        if (error_ != 0) {
          output.writeInt32(2, error_);
        }
        if (!status_.isEmpty()) {
          output.writeString(3, getStatus());
        }
      }

      /**
       * Empty builder from the default response.
       */
      public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
      }
      /**
       * Builder pre-filled by merging the prototype, including its nested Data.
       */
      public static Builder newBuilder(response prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }
      /**
       * Protobuf type {@code account_info.response}
       */
      public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
            response, Builder> implements
          responseOrBuilder {
        /**
         * Shares the default response until the first change triggers copyOnWrite.
         */
        private Builder() {
          super(DEFAULT_INSTANCE);
        }

        /**
         * <code>Data data = 1;</code>
         */
        @Override
        public boolean hasData() {
          // Reflects whether the working instance holds a Data reference.
          return instance.hasData();
        }
        /**
         * <code>Data data = 1;</code>
         */
        @Override
        public Data getData() {
          // Never null; returns the default Data when the field is absent.
          return instance.getData();
        }
        /**
         * <code>Data data = 1;</code>
         */
        public Builder setData(Data value) {
          // Copies first; a null value then throws NullPointerException.
          copyOnWrite();
          instance.setData(value);
          return this;
        }
        /**
         * <code>Data data = 1;</code>
         */
        public Builder setData(
            Data.Builder builderForValue) {
          // Copies first, then builds and stores the Data from the given builder.
          copyOnWrite();
          instance.setData(builderForValue);
          return this;
        }
        /**
         * <code>Data data = 1;</code>
         */
        public Builder mergeData(Data value) {
          // Copies first, then merges into any existing Data, or stores the value when none is
          // present.
          copyOnWrite();
          instance.mergeData(value);
          return this;
        }
        /**
         * <code>Data data = 1;</code>
         */
        public Builder clearData() {  copyOnWrite();
          // Sets the Data reference to null, so hasData turns false.
          instance.clearData();
          return this;
        }

        /**
         * <pre>
         * 错误码
         * </pre>
         *
         * <code>int32 error = 2;</code>
         */
        @Override
        public int getError() {
          // Reads field 2 of the working instance.
          return instance.getError();
        }
        /**
         * <pre>
         * 错误码
         * </pre>
         *
         * <code>int32 error = 2;</code>
         */
        public Builder setError(int value) {
          // Copies first, then stores any int, including 0, which is then treated as unset.
          copyOnWrite();
          instance.setError(value);
          return this;
        }
        /**
         * <pre>
         * 错误码
         * </pre>
         *
         * <code>int32 error = 2;</code>
         */
        public Builder clearError() {
          // Resets field 2 to 0 on the copy.
          copyOnWrite();
          instance.clearError();
          return this;
        }

        /**
         * <pre>
         * 错误描述
         * </pre>
         *
         * <code>string status = 3;</code>
         */
        @Override
        public String getStatus() {
          // Reads field 3 of the working instance.
          return instance.getStatus();
        }
        /**
         * <pre>
         * 错误描述
         * </pre>
         *
         * <code>string status = 3;</code>
         */
        @Override
        public com.google.protobuf.ByteString
            getStatusBytes() {
          return instance.getStatusBytes();
        }
        /**
         * <pre>
         * 错误描述
         * </pre>
         *
         * <code>string status = 3;</code>
         */
        public Builder setStatus(
            String value) {
          // Copies first, then sets field 3; null throws.
          copyOnWrite();
          instance.setStatus(value);
          return this;
        }
        /**
         * <pre>
         * 错误描述
         * </pre>
         *
         * <code>string status = 3;</code>
         */
        public Builder clearStatus() {
          // Clears field 3 on the copy.
          copyOnWrite();
          instance.clearStatus();
          return this;
        }
        /**
         * <pre>
         * 错误描述
         * </pre>
         *
         * <code>string status = 3;</code>
         */
        public Builder setStatusBytes(
            com.google.protobuf.ByteString value) {
          // Bytes form of the field 3 setter; throws on invalid UTF-8.
          copyOnWrite();
          instance.setStatusBytes(value);
          return this;
        }

      }

      /**
       * Frozen empty response, with no Data, error 0 and an empty status.
       */
      private static final response DEFAULT_INSTANCE;
      static {
        // Created and frozen before any other static use of response.
        DEFAULT_INSTANCE = new response();
        DEFAULT_INSTANCE.makeImmutable();
      }

      public static response getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      /**
       * Created lazily in dynamicMethod.
       */
      private static volatile com.google.protobuf.Parser<response> PARSER;

      /**
       * Returns the response parser, creating it on first use.
       */
      public static com.google.protobuf.Parser<response> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }
  }
}
