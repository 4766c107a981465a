/*
 * Defines protocol-buffer lite messages: a two-string message with packageName and deviceId, a
 * seventeen-field short-link request, two responses made of status, reason and an optional nested
 * message, and a nested message holding one link string. Each message type creates one frozen
 * default instance in a static block. Its builders take that instance as their template, its
 * parser is built lazily around it, and its string clear methods copy their reset values from it.
 * Parsing goes through the MERGE_FROM_STREAM case of dynamicMethod, which switches on raw wire
 * tags. Output goes through getSerializedSize and writeTo, which apply the same default-value
 * tests in the same field order.
 */
package com.caltanix.sdk.proto.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.Value;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holder only: it has no fields of its own, and its private constructor at the bottom keeps it
 * from being instantiated, so callers reach the nested message types statically, e.g.
 * DeepLink.ShortLinkReq.newBuilder().
 */
public final class DeepLink {

    /**
     * No extensions are declared in this file, so the given registry is left exactly as it was
     * passed in; calling this has no effect.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Read-only view that both EmptyLogReq and its Builder implement, so code that only reads
     * packageName and deviceId can accept either a finished message or a builder that is still
     * being filled in.
     */
    public interface EmptyLogReqOrBuilder extends MessageLiteOrBuilder {

        /**
         * <code>string package_name = 1;</code>
         *
         * @return The packageName.
         */
        String getPackageName();

        /**
         * <code>string package_name = 1;</code>
         *
         * @return The bytes for packageName.
         */
        ByteString getPackageNameBytes();

        /**
         * <code>string device_id = 2;</code>
         *
         * @return The deviceId.
         */
        String getDeviceId();

        /**
         * <code>string device_id = 2;</code>
         *
         * @return The bytes for deviceId.
         */
        ByteString getDeviceIdBytes();
    }

    /**
     * 空接口
     */
    public static final class EmptyLogReq extends
            GeneratedMessageLite<EmptyLogReq, EmptyLogReq.Builder> implements EmptyLogReqOrBuilder {
        /**
         * The single empty EmptyLogReq, with both strings left at "". getDefaultInstance returns
         * it, every Builder uses it as its template, the parser is built around it, and
         * clearPackageName and clearDeviceId read their reset values from it.
         */
        private static final EmptyLogReq DEFAULT_INSTANCE;
        /**
         * Field numbers from the schema. Shifting left by three and combining with wire type 2 for
         * length-delimited data gives the tags matched in MERGE_FROM_STREAM: (1 << 3) | 2 = 10 for
         * packageName and (2 << 3) | 2 = 18 for deviceId.
         */
        public static final int PACKAGE_NAME_FIELD_NUMBER = 1;
        public static final int DEVICE_ID_FIELD_NUMBER = 2;
        /**
         * Created on the first request in the GET_PARSER case and reused after that. The field is
         * volatile so the double-checked locking there hands other threads a fully constructed
         * parser, never a half-published reference.
         */
        private static volatile Parser<EmptyLogReq> PARSER;
        /**
         * Both strings start as "" and can never become null, because all four setters reject
         * null. getSerializedSize, writeTo and VISIT call isEmpty on these fields without any null
         * check.
         */
        private String packageName_ = "";
        private String deviceId_ = "";

        static {
            // The static initializer runs when the class is first used, so the default instance
            // exists before any builder, parser or getDefaultInstance call can reach it.
            DEFAULT_INSTANCE = new EmptyLogReq();
            // Freezing the shared default keeps it empty for every caller that reads it, including
            // the clear methods that copy their reset values from it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Private, so instances are made only by the static block above and by the
         * NEW_MUTABLE_INSTANCE case of dynamicMethod.
         */
        private EmptyLogReq() {}

        /**
         * Returns the shared frozen instance, not a copy; to get a message with different values,
         * go through newBuilder.
         */
        public static EmptyLogReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<EmptyLogReq> parser() {
            // getParserForType reaches the GET_PARSER case of dynamicMethod, so the first call
            // here creates the parser and every later call returns that same object.
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder() {
            // toBuilder on the empty default gives a builder whose two strings are both "", ready
            // for the set calls.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(EmptyLogReq prototype) {
            // Starts from an empty builder and merges the prototype into it. Because the starting
            // point is empty, every non-empty field of the prototype is copied: packageName "abc"
            // with deviceId "" gives a builder that holds only packageName "abc".
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        public static EmptyLogReq parseFrom(InputStream input) throws IOException {
            // Treats everything left in the stream as one message and reads until end of input, so
            // it cannot split a stream that holds several messages back to back.
            return (EmptyLogReq) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, input);
        }

        public static EmptyLogReq parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            // The registry is forwarded to the merge step, where MERGE_FROM_STREAM receives it as
            // arg1. No field in this message needs it.
            return (EmptyLogReq) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EmptyLogReq parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            // The ByteString and byte-array overloads parse a buffer already held in memory.
            // Truncated input, malformed tags or invalid UTF-8 in either string surface as
            // InvalidProtocolBufferException.
            return (EmptyLogReq) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EmptyLogReq parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (EmptyLogReq) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EmptyLogReq parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            // Same parse as the ByteString form, reading from a plain byte array.
            return (EmptyLogReq) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EmptyLogReq parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (EmptyLogReq) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EmptyLogReq parseFrom(CodedInputStream input) throws IOException {
            // Parses from a CodedInputStream the caller already holds, and leaves that stream
            // positioned after the bytes it consumed.
            return (EmptyLogReq) GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static EmptyLogReq parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return (EmptyLogReq) GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EmptyLogReq parseDelimitedFrom(InputStream input)
                throws IOException {
            // Expects a varint length prefix in front of the message bytes. This lets several
            // messages sit one after another in a single stream; each call consumes exactly one
            // prefixed message.
            return (EmptyLogReq) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static EmptyLogReq parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Delimited form with a registry, which is forwarded unused because this message
            // declares no extensions.
            return (EmptyLogReq) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        private void setPackageName(String packageName) {
            // Rejecting null keeps the non-null rule that the size and write code depend on. The
            // exception is thrown before the field is touched, so the message keeps its previous
            // value.
            if ((packageName == null)) {
                throw new NullPointerException();
            }
            // Stored as given. Java Strings are immutable, so later actions by the caller cannot
            // change the stored value.
            this.packageName_ = packageName;
        }

        /**
         * <code>string package_name = 1;</code>
         *
         * @return The packageName.
         */
        @Override
        public String getPackageName() {
            // Returns "" when the field was never set, since the field starts as "" and null can
            // never be stored.
            return this.packageName_;
        }

        /**
         * <code>string package_name = 1;</code>
         *
         * @return The bytes for packageName.
         */
        @Override
        public ByteString getPackageNameBytes() {
            // Encodes the stored String to UTF-8 on every call instead of caching it. A value of
            // "é" gives a two-byte ByteString, while getPackageName().length() is 1.
            return ByteString.copyFromUtf8(this.packageName_);
        }

        private void clearPackageName() {
            // The default instance never has this field set, so this resets packageName_ to "",
            // the value that getSerializedSize and writeTo treat as absent.
            this.packageName_ = getDefaultInstance().getPackageName();
        }

        private void setPackageNameBytes(ByteString value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            // Refuses byte strings that are not valid UTF-8 by throwing before the assignment, so
            // the field only ever holds text that can be written back out as a proto3 string.
            checkByteStringIsUtf8(value);
            // Decoding happens only after validation passes, so the stored String converts back to
            // the same bytes.
            this.packageName_ = value.toStringUtf8();
        }

        private void setDeviceId(String deviceId) {
            // deviceId follows the same non-null rule as packageName; to return it to empty, call
            // clearDeviceId rather than passing null.
            if ((deviceId == null)) {
                throw new NullPointerException();
            }
            // Plain assignment; no trimming or format check is applied to the id.
            this.deviceId_ = deviceId;
        }

        /**
         * <code>string device_id = 2;</code>
         *
         * @return The deviceId.
         */
        @Override
        public String getDeviceId() {
            // Returns "" when no id was set or after clearDeviceId.
            return this.deviceId_;
        }

        /**
         * <code>string device_id = 2;</code>
         *
         * @return The bytes for deviceId.
         */
        @Override
        public ByteString getDeviceIdBytes() {
            // Like getPackageNameBytes, this builds a new UTF-8 ByteString on each call.
            return ByteString.copyFromUtf8(this.deviceId_);
        }

        private void clearDeviceId() {
            // Resets to "" from the default instance; an empty deviceId is left out of both the
            // size count and the written bytes.
            this.deviceId_ = getDefaultInstance().getDeviceId();
        }

        private void setDeviceIdBytes(ByteString value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            // Validation runs before decoding, so a failing value leaves deviceId_ unchanged.
            checkByteStringIsUtf8(value);
            this.deviceId_ = value.toStringUtf8();
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            // Single dispatch point that the GeneratedMessageLite base class calls to create
            // instances and builders, get the default and the parser, visit fields and parse
            // input. Each case returns a different kind of object, so the return type is Object
            // and the base class casts.
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // A fresh mutable message with both strings at "", which a builder or the
                    // parser then fills in place.
                    return new EmptyLogReq();
                }
                case NEW_BUILDER: {
                    // Builder's constructor is private, so the base class gets new builders
                    // through this case.
                    return new Builder();
                }
                case IS_INITIALIZED: {
                    // No field of this message is required, so this case checks nothing and
                    // returns the default instance as a non-null reply.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Both fields are immutable Strings and there are no lists or maps to lock, so
                    // freezing needs no work here.
                    return null;
                }
                case GET_DEFAULT_INSTANCE: {
                    // The same object that getDefaultInstance returns.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Reads the volatile field once into a local, so the common path, when the
                    // parser already exists, costs one volatile read and takes no lock.
                    Parser<EmptyLogReq> tmpParser = PARSER;
                    if (tmpParser == null) {
                        // Locking on the class object makes concurrent first callers wait for each
                        // other.
                        synchronized (EmptyLogReq.class) {
                            // Reading again inside the lock catches a parser that another thread
                            // created between the first check and acquiring the lock, so only one
                            // parser is ever stored.
                            tmpParser = PARSER;
                            if (tmpParser == null) {
                                // DefaultInstanceBasedParser uses DEFAULT_INSTANCE as its
                                // prototype: each parse gets a new instance through
                                // NEW_MUTABLE_INSTANCE and fills it through MERGE_FROM_STREAM.
                                tmpParser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);

                                // Assigned only after construction is complete, so threads reading
                                // outside the lock see either null or a finished parser.
                                PARSER = tmpParser;
                            }
                        }
                    }
                    // Returns the parser made here or found already stored; both paths give the
                    // same object once it exists.
                    return tmpParser;
                }
                case VISIT: {
                    // arg0 carries the visitor and arg1 the message being compared with or merged
                    // from. Either cast throws ClassCastException if the base class passes
                    // something else.
                    Visitor visitor = (Visitor) arg0;
                    EmptyLogReq other = (EmptyLogReq) arg1;
                    // The boolean before each value tells the visitor whether that side holds a
                    // non-default value, which for a proto3 string means non-empty. In a merge,
                    // other's value replaces this one only when other's flag is true, so an empty
                    // packageName in other leaves this one alone.
                    this.packageName_ = visitor.visitString(
                            !this.packageName_.isEmpty(),
                            this.packageName_,
                            !other.packageName_.isEmpty(),
                            other.packageName_);
                    // deviceId_ is visited the same way and the result is assigned back, which is
                    // how a merge changes this message in place.
                    this.deviceId_ = visitor.visitString(
                            !this.deviceId_.isEmpty(),
                            this.deviceId_,
                            !other.deviceId_.isEmpty(),
                            other.deviceId_);
                    // Returns this message so the caller gets the visited, possibly merged,
                    // instance.
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    // arg0 is the input positioned at this message's first tag. arg1 is the
                    // registry, which no case below uses because there are no extensions or nested
                    // messages here.
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // Loops one tag at a time until end of input, an end-group tag or an
                    // exception. Fields may arrive in any order and more than once.
                    while (!done) {
                        try {
                            // readTag returns 0 when no bytes remain, which is why tag 0 ends the
                            // loop instead of naming a field.
                            int tag = input.readTag();
                            switch (tag) {
                                // A 0 tag stops the loop; the fields already read stay on this
                                // instance.
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1 with wire type 2, length-delimited.
                                case 10:
                                    // readStringRequireUtf8 rejects invalid UTF-8 with
                                    // InvalidProtocolBufferException, caught below, instead of
                                    // storing replacement characters.
                                    String s = input.readStringRequireUtf8();

                                    // A repeated field 1 overwrites the earlier value, so the last
                                    // one on the wire wins: "a" followed by "b" leaves "b".
                                    this.packageName_ = s;
                                    break;
                                // Tag 18 is field 2, (2 << 3) | 2, also length-delimited.
                                case 18:
                                    String s2 = input.readStringRequireUtf8();

                                    // Last occurrence wins here too.
                                    this.deviceId_ = s2;
                                    break;
                                default: {
                                    // Unknown tags are skipped and their bytes are not kept. This
                                    // covers a known field number sent with a different wire type:
                                    // tag 8, field 1 as a varint, matches neither 10 nor 18 and is
                                    // dropped. skipField returns false only for an end-group tag,
                                    // which ends this message.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so the protobuf
                            // exception is wrapped in RuntimeException. setUnfinishedMessage
                            // attaches this partly filled message, so fields read before the
                            // failure stay reachable from the exception.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // A plain I/O failure is first turned into
                            // InvalidProtocolBufferException with the same text, so every failure
                            // carries the unfinished message in the same way.
                            throw new RuntimeException(
                                    (new InvalidProtocolBufferException(e.getMessage()))
                                            .setUnfinishedMessage(this));
                        }
                    }
                    // The parsed values live in this instance; the object returned here is the
                    // default instance, not the parse result.
                    return DEFAULT_INSTANCE;
                }
            }
            // Reached for any MethodToInvoke constant that has no case above.
            throw new UnsupportedOperationException();
        }

        @Override
        public int getSerializedSize() {
            // memoizedSerializedSize holds -1 until it is computed; any other value is a cached
            // result and is returned at once.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Only non-empty strings count, matching writeTo; an empty string is the proto3
            // default and is not written.
            size = 0;
            // Each present string costs one tag byte, a varint length and its UTF-8 bytes.
            // packageName "abc" gives 1 + 1 + 3 = 5, and with deviceId "" the whole message is 5
            // bytes.
            if (!this.packageName_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(1, getPackageName());
            }
            // A deviceId of 200 UTF-8 bytes needs a two-byte length varint, so it adds 1 + 2 + 200
            // = 203.
            if (!this.deviceId_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getDeviceId());
            }
            // Cached so that later calls skip the computation.
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Writes in field-number order using the same emptiness tests as getSerializedSize, so
            // the written bytes match the reported size. A message with both fields empty writes
            // nothing at all.
            if (!this.packageName_.isEmpty()) {
                output.writeString(1, getPackageName());
            }
            // deviceId is written after packageName, keeping field numbers in ascending order.
            if (!this.deviceId_.isEmpty()) {
                output.writeString(2, getDeviceId());
            }
        }

        /**
         * Mutable companion: it owns a private message instance and exposes the public setters,
         * while the message itself keeps its setters private.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<EmptyLogReq, Builder>
            implements DeepLink.EmptyLogReqOrBuilder {
            private Builder() {
                // Passes DEFAULT_INSTANCE to the base builder, which uses it as the template for
                // the message this builder works on.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>string package_name = 1;</code>
             * @return The packageName.
             */
            @Override
            public String getPackageName() {
                // Getters read straight from the builder's current instance without copying, so
                // they reflect every set call made so far.
                return instance.getPackageName();
            }
            /**
             * <code>string package_name = 1;</code>
             * @return The bytes for packageName.
             */
            @Override
            public ByteString getPackageNameBytes() {
                // Encodes the builder's current packageName, building a new ByteString each time.
                return instance.getPackageNameBytes();
            }
            /**
             * <code>string package_name = 1;</code>
             * @param value The packageName to set.
             * @return This builder for chaining.
             */
            public Builder setPackageName(
                    String value) {
                // copyOnWrite makes sure the builder works on its own instance before changing it,
                // so a message already returned by build() is not altered by this call.
                copyOnWrite();
                // The message's private setter performs the null check; a null value throws after
                // the copy step and leaves the field as it was.
                instance.setPackageName(value);
                return this;
            }
            /**
             * <code>string package_name = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearPackageName() {
                // Clearing goes through the same copy step, so a message built earlier keeps its
                // packageName even after the builder clears it.
                copyOnWrite();
                instance.clearPackageName();
                return this;
            }
            /**
             * <code>string package_name = 1;</code>
             * @param value The bytes for packageName to set.
             * @return This builder for chaining.
             */
            public Builder setPackageNameBytes(
                    ByteString value) {
                // A ByteString that is not valid UTF-8 is rejected by the message's setter, and
                // the builder's field keeps its previous value.
                copyOnWrite();
                instance.setPackageNameBytes(value);
                return this;
            }

            /**
             * <code>string device_id = 2;</code>
             * @return The deviceId.
             */
            @Override
            public String getDeviceId() {
                // Reads the builder's current deviceId, which is "" until it is set.
                return instance.getDeviceId();
            }
            /**
             * <code>string device_id = 2;</code>
             * @return The bytes for deviceId.
             */
            @Override
            public ByteString getDeviceIdBytes() {
                return instance.getDeviceIdBytes();
            }
            /**
             * <code>string device_id = 2;</code>
             * @param value The deviceId to set.
             * @return This builder for chaining.
             */
            public Builder setDeviceId(
                    String value) {
                // Returns this builder so calls can be chained, e.g.
                // newBuilder().setPackageName("abc").setDeviceId("d1").build().
                copyOnWrite();
                instance.setDeviceId(value);
                return this;
            }
            /**
             * <code>string device_id = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearDeviceId() {
                // Resets deviceId to "" on the builder's own copy.
                copyOnWrite();
                instance.clearDeviceId();
                return this;
            }
            /**
             * <code>string device_id = 2;</code>
             * @param value The bytes for deviceId to set.
             * @return This builder for chaining.
             */
            public Builder setDeviceIdBytes(
                    ByteString value) {
                // Validation and decoding happen in the message's private setter after
                // copyOnWrite.
                copyOnWrite();
                instance.setDeviceIdBytes(value);
                return this;
            }
        }

    }

    /**
     * Read-only view shared by EmptyLogRsp and its Builder. hasData can tell an absent data field
     * from a present one; status and reason have no such check.
     */
    public interface EmptyLogRspOrBuilder extends MessageLiteOrBuilder {

        /**
         * <code>int32 status = 1;</code>
         *
         * @return The status.
         */
        int getStatus();

        /**
         * <code>string reason = 2;</code>
         *
         * @return The reason.
         */
        String getReason();

        /**
         * <code>string reason = 2;</code>
         *
         * @return The bytes for reason.
         */
        ByteString getReasonBytes();

        /**
         * <code>.google.protobuf.Value data = 3;</code>
         *
         * @return Whether the data field is set.
         */
        boolean hasData();

        /**
         * <code>.google.protobuf.Value data = 3;</code>
         *
         * @return The data.
         */
        Value getData();
    }

    public static final class EmptyLogRsp extends
            GeneratedMessageLite<EmptyLogRsp, EmptyLogRsp.Builder> implements EmptyLogRspOrBuilder {
        /**
         * Default response: status 0, reason "" and data_ null, so hasData is false on it.
         */
        private static final EmptyLogRsp DEFAULT_INSTANCE;
        /**
         * Status uses wire type 0 and the other two fields wire type 2, giving tags (1 << 3) | 0 =
         * 8, (2 << 3) | 2 = 18 and (3 << 3) | 2 = 26.
         */
        public static final int STATUS_FIELD_NUMBER = 1;
        public static final int REASON_FIELD_NUMBER = 2;
        public static final int DATA_FIELD_NUMBER = 3;
        /**
         * Built lazily in GET_PARSER with the same double-checked scheme as EmptyLogReq's parser.
         */
        private static volatile Parser<EmptyLogRsp> PARSER;
        /**
         * A plain int whose default, 0, counts as absent: it is neither counted nor written.
         */
        private int status_;
        private String reason_ = "";
        /**
         * null means the field was never set. getData hides this by returning a substitute, while
         * hasData reports it.
         */
        private Value data_;

        static {
            // Created and frozen once when the class is initialized, before anything can ask for
            // it.
            DEFAULT_INSTANCE = new EmptyLogRsp();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Private, so responses come only from the static block and the NEW_MUTABLE_INSTANCE case.
         */
        private EmptyLogRsp() {}

        public static EmptyLogRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<EmptyLogRsp> parser() {
            // The first call triggers GET_PARSER below, and later calls share the parser it
            // creates.
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder() {
            // A builder with status 0, reason "" and no data.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(EmptyLogRsp prototype) {
            // Merges the prototype into an empty builder. A non-zero status, a non-empty reason
            // and a present data value are copied; status 0 with reason "ok" copies only the
            // reason.
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        public static EmptyLogRsp parseFrom(InputStream input) throws IOException {
            // Reads to the end of the stream; use parseDelimitedFrom when several responses share
            // one stream.
            return (EmptyLogRsp) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, input);
        }

        public static EmptyLogRsp parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            // The registry is forwarded to MERGE_FROM_STREAM, which passes it on when reading the
            // nested data message.
            return (EmptyLogRsp) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EmptyLogRsp parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            // Parses a buffer in memory. Truncated or malformed input raises
            // InvalidProtocolBufferException.
            return (EmptyLogRsp) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EmptyLogRsp parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (EmptyLogRsp) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EmptyLogRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return (EmptyLogRsp) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EmptyLogRsp parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (EmptyLogRsp) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EmptyLogRsp parseFrom(CodedInputStream input) throws IOException {
            // Parses from a caller-owned CodedInputStream and leaves it positioned after the
            // message.
            return (EmptyLogRsp) GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static EmptyLogRsp parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return (EmptyLogRsp) GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EmptyLogRsp parseDelimitedFrom(InputStream input)
                throws IOException {
            // Reads a varint byte count, then exactly that many bytes as one response.
            return (EmptyLogRsp) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static EmptyLogRsp parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (EmptyLogRsp) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * <code>int32 status = 1;</code>
         *
         * @return The status.
         */
        @Override
        public int getStatus() {
            // Returns 0 both when status was never set and when it was set to 0; the two cases
            // cannot be told apart.
            return this.status_;
        }

        /**
         * <code>int32 status = 1;</code>
         *
         * @param value The status to set.
         */
        private void setStatus(int value) {
            // Any int is accepted, including negatives. A negative int32 takes ten bytes on the
            // wire, so status -1 costs 1 + 10 = 11 bytes in getSerializedSize.
            this.status_ = value;
        }

        /**
         * <code>int32 status = 1;</code>
         */
        @SuppressWarnings("unused")
        private void clearStatus() {
            // 0 is the proto3 default, so clearing removes status from the output.
            this.status_ = 0;
        }

        /**
         * <code>string reason = 2;</code>
         *
         * @return The reason.
         */
        @Override
        public String getReason() {
            // Never null: the field starts as "" and both setters refuse null.
            return this.reason_;
        }

        /**
         * <code>string reason = 2;</code>
         *
         * @return The bytes for reason.
         */
        @Override
        public ByteString getReasonBytes() {
            // Encodes a fresh ByteString from the stored String on each call.
            return ByteString.copyFromUtf8(this.reason_);
        }

        /**
         * <code>string reason = 2;</code>
         *
         * @param value The reason to set.
         */
        private void setReason(String value) {
            // null is refused before assignment, so the size and write code can call isEmpty
            // safely.
            if ((value == null)) {
                throw new NullPointerException();
            }
            this.reason_ = value;
        }

        /**
         * <code>string reason = 2;</code>
         */
        @SuppressWarnings("unused")
        private void clearReason() {

            // Resets to the default instance's reason, which is "".
            this.reason_ = getDefaultInstance().getReason();
        }

        /**
         * <code>string reason = 2;</code>
         *
         * @param value The bytes for reason to set.
         */
        private void setReasonBytes(ByteString value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 throws here and leaves reason_ as it was.
            checkByteStringIsUtf8(value);
            this.reason_ = value.toStringUtf8();
        }

        @Override
        public boolean hasData() {
            // Presence is tracked by reference: this is true once a value has been stored by
            // setData, mergeData or parsing field 3, and false after clearData, whatever the
            // stored Value contains.
            return this.data_ != null;
        }

        /**
         * <code>.google.protobuf.Value data = 3;</code>
         *
         * @return The data.
         */
        @Override
        public Value getData() {
            // Never returns null. When data_ is unset, the result of Value.b() is returned
            // instead, so use hasData to tell absence apart.
            return this.data_ == null ? Value.b() : this.data_;
        }

        /**
         * <code>.google.protobuf.Value data = 3;</code>
         */
        private void setData(Value value) {
            // setData refuses null; clearData is the way to make the field absent.
            if ((value == null)) {
                throw new NullPointerException();
            }
            this.data_ = value;
        }

        /**
         * <code>.google.protobuf.Value data = 3;</code>
         */
        private void setData(Value.b builderForValue) {
            // Stores the message returned by build() on the given builder.
            this.data_ = builderForValue.build();
        }

        /**
         * <code>.google.protobuf.Value data = 3;</code>
         */
        @SuppressWarnings("all")
        private void mergeData(Value value) {
            // Merges rather than replaces when a value is already stored. If data_ is null, or is
            // the very object returned by Value.b(), the incoming value is stored as is. Otherwise
            // the stored value goes through Value.a, is merged with the incoming one, and is
            // rebuilt with buildPartial.
            if (this.data_ != null &&
                    this.data_ != Value.b()) {
                this.data_ =
                        Value.a(this.data_).mergeFrom(value).buildPartial();
            } else {
                this.data_ = value;
            }
        }

        /**
         * <code>.google.protobuf.Value data = 3;</code>
         */
        @SuppressWarnings("unused")
        private void clearData() {
            // Setting null makes the field absent again, so hasData becomes false and field 3 is
            // no longer written.
            this.data_ = null;
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // A new empty response for the parser or a builder to fill.
                    return new EmptyLogRsp();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case IS_INITIALIZED: {
                    // No field is required, so nothing is checked and the default instance is
                    // returned as a non-null reply.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // No list or map fields exist here, so freezing has nothing to lock.
                    return null;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Same lazy, double-checked creation as in EmptyLogReq: one volatile read when
                    // the parser exists, and a second check under the class lock so that only one
                    // parser is ever stored.
                    Parser<EmptyLogRsp> tmpParser = PARSER;
                    if (tmpParser == null) {
                        synchronized (EmptyLogRsp.class) {
                            tmpParser = PARSER;
                            if (tmpParser == null) {
                                // The new parser uses this message's default as its prototype.
                                tmpParser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);

                                PARSER = tmpParser;
                            }
                        }
                    }
                    return tmpParser;
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    EmptyLogRsp other = (EmptyLogRsp) arg1;
                    // visitInt gets status_ != 0 as each side's presence flag, so in a merge a
                    // status of 0 in other does not overwrite a non-zero status here.
                    this.status_ = visitor.visitInt(
                            this.status_ != 0,
                            this.status_,
                            other.status_ != 0,
                            other.status_);
                    // reason follows the string rule: during a merge, an empty reason in other
                    // leaves this reason unchanged.
                    this.reason_ = visitor.visitString(
                            !this.reason_.isEmpty(),
                            this.reason_,
                            !other.reason_.isEmpty(),
                            other.reason_);
                    // visitMessage receives both Value references, either of which may be null
                    // when the field is unset, and its result replaces data_.
                    this.data_ = visitor.visitMessage(this.data_, other.data_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    // Unlike in EmptyLogReq, the registry matters here because it is passed to
                    // readMessage for the nested data field.
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // 0 means the input is exhausted.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1 sent as a varint.
                                case 8:
                                    // readInt32 reads the varint and keeps its low 32 bits, so a
                                    // ten-byte negative value comes back as the original negative
                                    // int.
                                    this.status_ = input.readInt32();
                                    break;
                                // Tag 18 is field 2, length-delimited UTF-8.
                                case 18:
                                    String s = input.readStringRequireUtf8();

                                    this.reason_ = s;
                                    break;
                                // Tag 26 is field 3, a length-delimited nested message.
                                case 26: {
                                    // If field 3 has already been read, its current value is
                                    // turned into a builder first, so a new occurrence is merged
                                    // into it instead of replacing it.
                                    Value.b subBuilder = null;
                                    if (this.data_ != null) {
                                        subBuilder = this.data_.toBuilder();
                                    }
                                    // readMessage reads the length prefix and then the nested
                                    // bytes. Value.e() is passed as its first argument and the
                                    // registry as its second.
                                    this.data_ = input.readMessage(Value.e(), extensionRegistry);
                                    // On the first occurrence subBuilder is null and data_ is just
                                    // the parsed value. On a second occurrence, the builder
                                    // holding the old value merges in the new one and buildPartial
                                    // produces the combined message, following the protobuf rule
                                    // that repeated embedded message fields merge.
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.data_);
                                        this.data_ = subBuilder.buildPartial();
                                    }

                                    break;
                                }
                                default: {
                                    // Unrecognized tags are skipped, and an end-group tag stops
                                    // the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped as unchecked because dynamicMethod declares no checked
                            // exceptions; the partly parsed response travels with the exception.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // IOException is restated as InvalidProtocolBufferException, so every
                            // failure carries the unfinished message.
                            throw new RuntimeException(
                                    (new InvalidProtocolBufferException(e.getMessage()))
                                            .setUnfinishedMessage(this));
                        }
                    }
                    // The result is this instance, already filled; the value returned here is the
                    // default instance.
                    return DEFAULT_INSTANCE;
                }
            }
            throw new UnsupportedOperationException();
        }

        @Override
        public int getSerializedSize() {
            // -1 marks a size not yet computed.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Status 0 counts as absent. Status 150 costs 1 tag byte plus a 2-byte varint, 3 bytes
            // in all.
            if (this.status_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(1, this.status_);
            }
            // A present reason costs a tag, a length varint and its UTF-8 bytes: "ok" gives 1 + 1
            // + 2 = 4.
            if (!this.reason_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getReason());
            }
            // A null data_ adds nothing. A present Value whose own size is 0 still adds 2 bytes:
            // tag 26 and a zero length.
            if (this.data_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(3, getData());
            }
            // Cached so later calls return at once.
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Field order and presence tests mirror getSerializedSize, so the number of bytes
            // written matches the computed size.
            if (this.status_ != 0) {
                output.writeInt32(1, this.status_);
            }
            if (!this.reason_.isEmpty()) {
                output.writeString(2, getReason());
            }
            // Presence, not content, decides whether field 3 is written: a stored Value with
            // nothing in it still emits its tag and a zero length.
            if (this.data_ != null) {
                output.writeMessage(3, getData());
            }
        }

        /**
         * Mutable companion for building responses; it holds its own instance and forwards each
         * change to the message's private setters.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<EmptyLogRsp, Builder>
            implements EmptyLogRspOrBuilder {
            private Builder() {
                // Uses the default response as its template.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>int32 status = 1;</code>
             *
             * @return The status.
             */
            @Override
            public int getStatus() {
                // Delegates to the builder's current instance; reads make no copy.
                return instance.getStatus();
            }

            /**
             * <code>string reason = 2;</code>
             *
             * @return The reason.
             */
            @Override
            public String getReason() {
                return instance.getReason();
            }

            /**
             * <code>string reason = 2;</code>
             *
             * @return The bytes for reason.
             */
            @Override
            public ByteString getReasonBytes() {
                return instance.getReasonBytes();
            }

            /**
             * <code>.google.protobuf.Value data = 3;</code>
             *
             * @return Whether the data field is set.
             */
            @Override
            public boolean hasData() {
                // Reports whether the builder's instance currently has data_ stored.
                return instance.hasData();
            }

            /**
             * <code>.google.protobuf.Value data = 3;</code>
             *
             * @return The data.
             */
            @Override
            public Value getData() {
                // Falls back the same way as the message's getData when no data is set.
                return instance.getData();
            }

            /**
             * <code>int32 status = 1;</code>
             */
            public Builder setStatus(int value) {
                // copyOnWrite runs first, so a response built earlier keeps its old status.
                copyOnWrite();
                instance.setStatus(value);
                return this;
            }

            /**
             * <code>int32 status = 1;</code>
             */
            public Builder clearStatus() {
                // Returns status to 0, which removes it from the output.
                copyOnWrite();
                instance.clearStatus();
                return this;
            }

            /**
             * <code>string reason = 2;</code>
             */
            public Builder setReason(String value) {
                // A null reason throws in the message's setter after the copy step, and the field
                // stays unchanged.
                copyOnWrite();
                instance.setReason(value);
                return this;
            }

            /**
             * <code>string reason = 2;</code>
             */
            public Builder clearReason() {
                copyOnWrite();
                instance.clearReason();
                return this;
            }

            /**
             * <code>string reason = 2;</code>
             */
            public Builder setReasonBytes(ByteString value) {
                // Bytes that are not valid UTF-8 throw before reason changes.
                copyOnWrite();
                instance.setReasonBytes(value);
                return this;
            }

            /**
             * <code>.google.protobuf.Value data = 3;</code>
             */
            public Builder setData(Value value) {
                // Replaces any stored data outright; mergeData combines with it instead.
                copyOnWrite();
                instance.setData(value);
                return this;
            }

            /**
             * <code>.google.protobuf.Value data = 3;</code>
             */
            public Builder setData(
                    Value.b builderForValue) {
                // Stores what build() on the given builder returns.
                copyOnWrite();
                instance.setData(builderForValue);
                return this;
            }

            /**
             * <code>.google.protobuf.Value data = 3;</code>
             */
            public Builder mergeData(Value value) {
                // Combines the value with any stored data using the rule in the message's
                // mergeData.
                copyOnWrite();
                instance.mergeData(value);
                return this;
            }

            /**
             * <code>.google.protobuf.Value data = 3;</code>
             */
            public Builder clearData() {
                // Makes data absent again, so hasData becomes false.
                copyOnWrite();
                instance.clearData();
                return this;
            }
        }

    }

    /**
     * Read-only view over the request's sixteen string fields and one enum field, implemented by
     * both ShortLinkReq and its Builder.
     */
    public interface ShortLinkReqOrBuilder extends MessageLiteOrBuilder {

        /**
         * <code>string os = 1;</code>
         *
         * @return The os.
         */
        String getOs();

        /**
         * <code>string os = 1;</code>
         *
         * @return The bytes for os.
         */
        ByteString getOsBytes();

        /**
         * <code>string data_version = 2;</code>
         *
         * @return The dataVersion.
         */
        String getDataVersion();

        /**
         * <code>string data_version = 2;</code>
         *
         * @return The bytes for dataVersion.
         */
        ByteString getDataVersionBytes();

        /**
         * <code>string payload = 3;</code>
         *
         * @return The payload.
         */
        String getPayload();

        /**
         * <code>string payload = 3;</code>
         *
         * @return The bytes for payload.
         */
        ByteString getPayloadBytes();

        /**
         * <code>string host = 4;</code>
         *
         * @return The host.
         */
        String getHost();

        /**
         * <code>string host = 4;</code>
         *
         * @return The bytes for host.
         */
        ByteString getHostBytes();

        /**
         * <code>string package_name = 5;</code>
         *
         * @return The packageName.
         */
        String getPackageName();

        /**
         * <code>string package_name = 5;</code>
         *
         * @return The bytes for packageName.
         */
        ByteString getPackageNameBytes();

        /**
         * <code>string app_store_id = 6;</code>
         *
         * @return The appStoreId.
         */
        String getAppStoreId();

        /**
         * <code>string app_store_id = 6;</code>
         *
         * @return The bytes for appStoreId.
         */
        ByteString getAppStoreIdBytes();

        /**
         * <code>string app_id = 7;</code>
         *
         * @return The appId.
         */
        String getAppId();

        /**
         * <code>string app_id = 7;</code>
         *
         * @return The bytes for appId.
         */
        ByteString getAppIdBytes();

        /**
         * <code>string sender_id = 8;</code>
         *
         * @return The senderId.
         */
        String getSenderId();

        /**
         * <code>string sender_id = 8;</code>
         *
         * @return The bytes for senderId.
         */
        ByteString getSenderIdBytes();

        /**
         * <code>string deep_link = 9;</code>
         *
         * @return The deepLink.
         */
        String getDeepLink();

        /**
         * <code>string deep_link = 9;</code>
         *
         * @return The bytes for deepLink.
         */
        ByteString getDeepLinkBytes();

        /**
         * <code>string game_id = 10;</code>
         *
         * @return The gameId.
         */
        String getGameId();

        /**
         * <code>string game_id = 10;</code>
         *
         * @return The bytes for gameId.
         */
        ByteString getGameIdBytes();

        /**
         * <pre>
         * 无type值, 默认生成firebase
         * </pre>
         *
         * <code>Type type = 11;</code>
         *
         * @return The type.
         */
        ShortLinkReq.Type getType();

        /**
         * <pre>
         * 无type值, 默认生成firebase
         * </pre>
         *
         * <code>Type type = 11;</code>
         *
         * @return The enum numeric value on the wire for type.
         */
        int getTypeValue();

        /**
         * <code>string facebook_app_id = 12;</code>
         *
         * @return The facebookAppId.
         */
        String getFacebookAppId();

        /**
         * <code>string facebook_app_id = 12;</code>
         *
         * @return The bytes for facebookAppId.
         */
        ByteString getFacebookAppIdBytes();

        /**
         * <pre>
         * ios的url
         * </pre>
         *
         * <code>string ios_url = 13;</code>
         *
         * @return The iosUrl.
         */
        String getIosUrl();

        /**
         * <pre>
         * ios的url
         * </pre>
         *
         * <code>string ios_url = 13;</code>
         *
         * @return The bytes for iosUrl.
         */
        ByteString getIosUrlBytes();

        /**
         * <pre>
         * 图片url
         * </pre>
         *
         * <code>string img_url = 14;</code>
         *
         * @return The imgUrl.
         */
        String getImgUrl();

        /**
         * <pre>
         * 图片url
         * </pre>
         *
         * <code>string img_url = 14;</code>
         *
         * @return The bytes for imgUrl.
         */
        ByteString getImgUrlBytes();

        /**
         * <pre>
         * 描述
         * </pre>
         *
         * <code>string content = 15;</code>
         *
         * @return The content.
         */
        String getContent();

        /**
         * <pre>
         * 描述
         * </pre>
         *
         * <code>string content = 15;</code>
         *
         * @return The bytes for content.
         */
        ByteString getContentBytes();

        /**
         * <pre>
         * title
         * </pre>
         *
         * <code>string title = 16;</code>
         *
         * @return The title.
         */
        String getTitle();

        /**
         * <pre>
         * title
         * </pre>
         *
         * <code>string title = 16;</code>
         *
         * @return The bytes for title.
         */
        ByteString getTitleBytes();

        /**
         * <code>string ios_bundle_id = 17;</code>
         *
         * @return The iosBundleId.
         */
        String getIosBundleId();

        /**
         * <code>string ios_bundle_id = 17;</code>
         *
         * @return The bytes for iosBundleId.
         */
        ByteString getIosBundleIdBytes();
    }

    /**
     * Request message with fields numbered 1 to 17 and no gaps: sixteen strings read and written
     * as length-delimited UTF-8, and one enum field, type, read and written as a varint. Every
     * string field follows the same rules: it is never null, "" means absent, and only the Builder
     * can change it.
     */
    public static final class ShortLinkReq extends
            GeneratedMessageLite<ShortLinkReq, ShortLinkReq.Builder> implements ShortLinkReqOrBuilder {
        /**
         * Frozen default with every string at "" and type_ at 0; the string clear methods read
         * their reset values from it.
         */
        private static final ShortLinkReq DEFAULT_INSTANCE;
        /**
         * Field numbers 1 to 15 produce one-byte tags. Fields 16 and 17 give tags 130 and 138,
         * which need two varint bytes on the wire.
         */
        public static final int OS_FIELD_NUMBER = 1;
        public static final int DATA_VERSION_FIELD_NUMBER = 2;
        public static final int PAYLOAD_FIELD_NUMBER = 3;
        public static final int HOST_FIELD_NUMBER = 4;
        public static final int PACKAGE_NAME_FIELD_NUMBER = 5;
        public static final int APP_STORE_ID_FIELD_NUMBER = 6;
        public static final int APP_ID_FIELD_NUMBER = 7;
        public static final int SENDER_ID_FIELD_NUMBER = 8;
        public static final int DEEP_LINK_FIELD_NUMBER = 9;
        public static final int GAME_ID_FIELD_NUMBER = 10;
        /**
         * type is the only varint field, so its tag is (11 << 3) | 0 = 88 rather than the
         * length-delimited form.
         */
        public static final int TYPE_FIELD_NUMBER = 11;
        public static final int FACEBOOK_APP_ID_FIELD_NUMBER = 12;
        public static final int IOS_URL_FIELD_NUMBER = 13;
        public static final int IMG_URL_FIELD_NUMBER = 14;
        public static final int CONTENT_FIELD_NUMBER = 15;
        public static final int TITLE_FIELD_NUMBER = 16;
        public static final int IOS_BUNDLE_ID_FIELD_NUMBER = 17;
        /**
         * Built once in GET_PARSER; volatile so that double-checked locking publishes it safely.
         */
        private static volatile Parser<ShortLinkReq> PARSER;
        /**
         * Every string field starts as "" and every string setter refuses null, so isEmpty can be
         * called on these fields throughout without a null check.
         */
        private String os_ = "";
        private String dataVersion_ = "";
        private String payload_ = "";
        private String host_ = "";
        private String packageName_ = "";
        private String appStoreId_ = "";
        private String appId_ = "";
        private String senderId_ = "";
        private String deepLink_ = "";
        private String gameId_ = "";
        /**
         * Holds the raw enum number, not a Type constant, so a number that Type does not list
         * survives parsing and is written out again; 0 is the default.
         */
        private int type_;
        private String facebookAppId_ = "";
        private String iosUrl_ = "";
        private String imgUrl_ = "";
        private String content_ = "";
        private String title_ = "";
        private String iosBundleId_ = "";

        static {
            // Created and frozen once at class initialization, before any builder or parser refers
            // to it.
            DEFAULT_INSTANCE = new ShortLinkReq();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Private: instances come only from the static block and from NEW_MUTABLE_INSTANCE.
         */
        private ShortLinkReq() {}

        /**
         * Stores the constant's number, so fbshare becomes 1. A null constant throws before
         * anything changes.
         */
        private void setType(Type value) {
            if ((value == null)) {
                throw new NullPointerException();
            }

            this.type_ = value.getNumber();
        }

        /**
         * Accepts any int without checking it against Type, so a value such as 7 can be stored;
         * getType then reports UNRECOGNIZED while getTypeValue returns 7.
         */
        private void setTypeValue(int value) {
            this.type_ = value;
        }

        /**
         * 0 is the number of the first Type constant and the value that getSerializedSize and
         * writeTo skip, so clearing removes field 11 from the output.
         */
        private void clearType() {
            this.type_ = 0;
        }

        public static ShortLinkReq getDefaultInstance() {
            // Shared, frozen instance; changes go through newBuilder.
            return DEFAULT_INSTANCE;
        }

        public static Parser<ShortLinkReq> parser() {
            // The first call creates the parser through GET_PARSER.
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder() {
            // A builder with every string at "" and type 0.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ShortLinkReq prototype) {
            // Copies the prototype's non-default fields into a fresh builder: every non-empty
            // string and a non-zero type.
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        public static ShortLinkReq parseFrom(InputStream input) throws IOException {
            // Consumes the stream to its end as a single request.
            return (ShortLinkReq) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ShortLinkReq parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            // The registry is forwarded, but no field in this message uses extensions.
            return (ShortLinkReq) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ShortLinkReq parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            // Parses a ByteString in memory. Invalid UTF-8 in any of the sixteen strings, or
            // truncated input, raises InvalidProtocolBufferException.
            return (ShortLinkReq) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ShortLinkReq parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (ShortLinkReq) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ShortLinkReq parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return (ShortLinkReq) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ShortLinkReq parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (ShortLinkReq) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ShortLinkReq parseFrom(CodedInputStream input) throws IOException {
            // Parses from a caller-owned CodedInputStream and advances it past the request.
            return (ShortLinkReq) GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ShortLinkReq parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ShortLinkReq) GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ShortLinkReq parseDelimitedFrom(InputStream input)
                throws IOException {
            // Reads one varint length prefix, then the message bytes.
            return (ShortLinkReq) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ShortLinkReq parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (ShortLinkReq) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * <code>string os = 1;</code>
         *
         * @return The os.
         */
        @Override
        public String getOs() {
            // Returns "" when os was never set.
            return this.os_;
        }

        /**
         * <code>string os = 1;</code>
         *
         * @return The bytes for os.
         */
        @Override
        public ByteString getOsBytes() {
            // Produces a fresh UTF-8 encoding on each call.
            return ByteString.copyFromUtf8(this.os_);
        }

        /**
         * <code>string os = 1;</code>
         *
         * @param value The os to set.
         */
        private void setOs(String value) {
            // null is refused to keep the non-null rule.
            if ((value == null)) {
                throw new NullPointerException();
            }
            this.os_ = value;
        }

        /**
         * <code>string os = 1;</code>
         */
        @SuppressWarnings("unused")
        private void clearOs() {

            // Resets to "", the value treated as absent when writing.
            this.os_ = getDefaultInstance().getOs();
        }

        /**
         * <code>string os = 1;</code>
         *
         * @param value The bytes for os to set.
         */
        private void setOsBytes(ByteString value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            // The bytes must be valid UTF-8; otherwise the call throws and os_ keeps its old
            // value.
            checkByteStringIsUtf8(value);
            this.os_ = value.toStringUtf8();
        }

        /**
         * <code>string data_version = 2;</code>
         *
         * @return The dataVersion.
         */
        @Override
        public String getDataVersion() {
            return this.dataVersion_;
        }

        /**
         * <code>string data_version = 2;</code>
         *
         * @return The bytes for dataVersion.
         */
        @Override
        public ByteString getDataVersionBytes() {
            // A dataVersion of "v2" encodes to two bytes; with tag 18 and a length byte the field
            // costs 4 bytes on the wire.
            return ByteString.copyFromUtf8(this.dataVersion_);
        }

        /**
         * <code>string data_version = 2;</code>
         *
         * @param value The dataVersion to set.
         */
        private void setDataVersion(String value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            // Stored as given; because Java Strings are immutable, the caller cannot change it
            // afterwards.
            this.dataVersion_ = value;
        }

        /**
         * <code>string data_version = 2;</code>
         */
        @SuppressWarnings("unused")
        private void clearDataVersion() {

            this.dataVersion_ = getDefaultInstance().getDataVersion();
        }

        /**
         * <code>string data_version = 2;</code>
         *
         * @param value The bytes for dataVersion to set.
         */
        private void setDataVersionBytes(ByteString value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            // Decoded only after the UTF-8 check passes.
            this.dataVersion_ = value.toStringUtf8();
        }

        /**
         * <code>string payload = 3;</code>
         *
         * @return The payload.
         */
        @Override
        public String getPayload() {
            // payload is held as text, not raw bytes. Binary content has to be in a valid string
            // form before it is set, because setPayloadBytes and parsing both insist on valid
            // UTF-8.
            return this.payload_;
        }

        /**
         * <code>string payload = 3;</code>
         *
         * @return The bytes for payload.
         */
        @Override
        public ByteString getPayloadBytes() {
            return ByteString.copyFromUtf8(this.payload_);
        }

        /**
         * <code>string payload = 3;</code>
         *
         * @param value The payload to set.
         */
        private void setPayload(String value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            this.payload_ = value;
        }

        /**
         * <code>string payload = 3;</code>
         */
        @SuppressWarnings("unused")
        private void clearPayload() {

            this.payload_ = getDefaultInstance().getPayload();
        }

        /**
         * <code>string payload = 3;</code>
         *
         * @param value The bytes for payload to set.
         */
        private void setPayloadBytes(ByteString value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            // Invalid UTF-8 is refused here, the same check that parsing applies to tag 26.
            this.payload_ = value.toStringUtf8();
        }

        /**
         * <code>string host = 4;</code>
         *
         * @return The host.
         */
        @Override
        public String getHost() {
            // The host as stored, or "" if unset.
            return this.host_;
        }

        /**
         * <code>string host = 4;</code>
         *
         * @return The bytes for host.
         */
        @Override
        public ByteString getHostBytes() {
            return ByteString.copyFromUtf8(this.host_);
        }

        /**
         * <code>string host = 4;</code>
         *
         * @param value The host to set.
         */
        private void setHost(String value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            this.host_ = value;
        }

        /**
         * <code>string host = 4;</code>
         */
        @SuppressWarnings("unused")
        private void clearHost() {

            // Resets to the default instance's "".
            this.host_ = getDefaultInstance().getHost();
        }

        /**
         * <code>string host = 4;</code>
         *
         * @param value The bytes for host to set.
         */
        private void setHostBytes(ByteString value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.host_ = value.toStringUtf8();
        }

        /**
         * <code>string package_name = 5;</code>
         *
         * @return The packageName.
         */
        @Override
        public String getPackageName() {
            // Field 5 of this request; separate from EmptyLogReq's packageName, which is field 1
            // of a different message.
            return this.packageName_;
        }

        /**
         * <code>string package_name = 5;</code>
         *
         * @return The bytes for packageName.
         */
        @Override
        public ByteString getPackageNameBytes() {
            return ByteString.copyFromUtf8(this.packageName_);
        }

        /**
         * <code>string package_name = 5;</code>
         *
         * @param value The packageName to set.
         */
        private void setPackageName(String value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            this.packageName_ = value;
        }

        /**
         * <code>string package_name = 5;</code>
         */
        @SuppressWarnings("unused")
        private void clearPackageName() {

            this.packageName_ = getDefaultInstance().getPackageName();
        }

        /**
         * <code>string package_name = 5;</code>
         *
         * @param value The bytes for packageName to set.
         */
        private void setPackageNameBytes(ByteString value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.packageName_ = value.toStringUtf8();
        }

        /**
         * <code>string app_store_id = 6;</code>
         *
         * @return The appStoreId.
         */
        @Override
        public String getAppStoreId() {
            // appStoreId is a string, so an id that looks numeric keeps its leading zeros: "0123"
            // stays four characters.
            return this.appStoreId_;
        }

        /**
         * <code>string app_store_id = 6;</code>
         *
         * @return The bytes for appStoreId.
         */
        @Override
        public ByteString getAppStoreIdBytes() {
            return ByteString.copyFromUtf8(this.appStoreId_);
        }

        /**
         * <code>string app_store_id = 6;</code>
         *
         * @param value The appStoreId to set.
         */
        private void setAppStoreId(String value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            this.appStoreId_ = value;
        }

        /**
         * <code>string app_store_id = 6;</code>
         */
        @SuppressWarnings("unused")
        private void clearAppStoreId() {

            this.appStoreId_ = getDefaultInstance().getAppStoreId();
        }

        /**
         * <code>string app_store_id = 6;</code>
         *
         * @param value The bytes for appStoreId to set.
         */
        private void setAppStoreIdBytes(ByteString value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.appStoreId_ = value.toStringUtf8();
        }

        /**
         * <code>string app_id = 7;</code>
         *
         * @return The appId.
         */
        @Override
        public String getAppId() {
            return this.appId_;
        }

        /**
         * <code>string app_id = 7;</code>
         *
         * @return The bytes for appId.
         */
        @Override
        public ByteString getAppIdBytes() {
            return ByteString.copyFromUtf8(this.appId_);
        }

        /**
         * <code>string app_id = 7;</code>
         *
         * @param value The appId to set.
         */
        private void setAppId(String value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            // Plain assignment after the null check; no format is enforced on the id.
            this.appId_ = value;
        }

        /**
         * <code>string app_id = 7;</code>
         */
        @SuppressWarnings("unused")
        private void clearAppId() {

            this.appId_ = getDefaultInstance().getAppId();
        }

        /**
         * <code>string app_id = 7;</code>
         *
         * @param value The bytes for appId to set.
         */
        private void setAppIdBytes(ByteString value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.appId_ = value.toStringUtf8();
        }

        /**
         * <code>string sender_id = 8;</code>
         *
         * @return The senderId.
         */
        @Override
        public String getSenderId() {
            return this.senderId_;
        }

        /**
         * <code>string sender_id = 8;</code>
         *
         * @return The bytes for senderId.
         */
        @Override
        public ByteString getSenderIdBytes() {
            return ByteString.copyFromUtf8(this.senderId_);
        }

        /**
         * <code>string sender_id = 8;</code>
         *
         * @param value The senderId to set.
         */
        private void setSenderId(String value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            this.senderId_ = value;
        }

        /**
         * <code>string sender_id = 8;</code>
         */
        @SuppressWarnings("unused")
        private void clearSenderId() {

            this.senderId_ = getDefaultInstance().getSenderId();
        }

        /**
         * <code>string sender_id = 8;</code>
         *
         * @param value The bytes for senderId to set.
         */
        private void setSenderIdBytes(ByteString value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            // Assignment follows the UTF-8 check, so a failing value leaves senderId_ unchanged.
            this.senderId_ = value.toStringUtf8();
        }

        /**
         * <code>string deep_link = 9;</code>
         *
         * @return The deepLink.
         */
        @Override
        public String getDeepLink() {
            // deepLink is stored exactly as set; this message does no URL parsing or validation.
            return this.deepLink_;
        }

        /**
         * <code>string deep_link = 9;</code>
         *
         * @return The bytes for deepLink.
         */
        @Override
        public ByteString getDeepLinkBytes() {
            return ByteString.copyFromUtf8(this.deepLink_);
        }

        /**
         * <code>string deep_link = 9;</code>
         *
         * @param value The deepLink to set.
         */
        private void setDeepLink(String value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            this.deepLink_ = value;
        }

        /**
         * <code>string deep_link = 9;</code>
         */
        @SuppressWarnings("unused")
        private void clearDeepLink() {

            this.deepLink_ = getDefaultInstance().getDeepLink();
        }

        /**
         * <code>string deep_link = 9;</code>
         *
         * @param value The bytes for deepLink to set.
         */
        private void setDeepLinkBytes(ByteString value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.deepLink_ = value.toStringUtf8();
        }

        /**
         * <code>string game_id = 10;</code>
         *
         * @return The gameId.
         */
        @Override
        public String getGameId() {
            // The gameId as stored, or "" if unset.
            return this.gameId_;
        }

        /**
         * <code>string game_id = 10;</code>
         *
         * @return The bytes for gameId.
         */
        @Override
        public ByteString getGameIdBytes() {
            return ByteString.copyFromUtf8(this.gameId_);
        }

        /**
         * <code>string game_id = 10;</code>
         *
         * @param value The gameId to set.
         */
        private void setGameId(String value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            this.gameId_ = value;
        }

        /**
         * <code>string game_id = 10;</code>
         */
        @SuppressWarnings("unused")
        private void clearGameId() {

            this.gameId_ = getDefaultInstance().getGameId();
        }

        /**
         * <code>string game_id = 10;</code>
         *
         * @param value The bytes for gameId to set.
         */
        private void setGameIdBytes(ByteString value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.gameId_ = value.toStringUtf8();
        }

        /**
         * <pre>
         * 无type值, 默认生成firebase
         * </pre>
         *
         * <code>Type type = 11;</code>
         *
         * @return The type.
         */
        @Override
        public Type getType() {
            // Maps the stored number back to a constant. 0 and 1 give the two named constants, and
            // any other number, such as 5 read from the wire, gives UNRECOGNIZED instead of null.
            Type result = Type.forNumber(this.type_);
            return result == null ? Type.UNRECOGNIZED : result;
        }

        /**
         * <pre>
         * 无type值, 默认生成firebase
         * </pre>
         *
         * <code>Type type = 11;</code>
         *
         * @return The enum numeric value on the wire for type.
         */
        @Override
        public int getTypeValue() {
            // Returns the raw number as stored, including numbers Type does not list, so 5 stays 5
            // here.
            return this.type_;
        }

        /**
         * <code>string facebook_app_id = 12;</code>
         *
         * @return The facebookAppId.
         */
        @Override
        public String getFacebookAppId() {
            // Returns "" when facebookAppId was never set.
            return this.facebookAppId_;
        }

        /**
         * <code>string facebook_app_id = 12;</code>
         *
         * @return The bytes for facebookAppId.
         */
        @Override
        public ByteString getFacebookAppIdBytes() {
            return ByteString.copyFromUtf8(this.facebookAppId_);
        }

        /**
         * <code>string facebook_app_id = 12;</code>
         *
         * @param value The facebookAppId to set.
         */
        private void setFacebookAppId(String value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            this.facebookAppId_ = value;
        }

        /**
         * <code>string facebook_app_id = 12;</code>
         */
        @SuppressWarnings("unused")
        private void clearFacebookAppId() {

            this.facebookAppId_ = getDefaultInstance().getFacebookAppId();
        }

        /**
         * <code>string facebook_app_id = 12;</code>
         *
         * @param value The bytes for facebookAppId to set.
         */
        private void setFacebookAppIdBytes(ByteString value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            // Stored only after UTF-8 validation succeeds.
            this.facebookAppId_ = value.toStringUtf8();
        }

        /**
         * <pre>
         * ios的url
         * </pre>
         *
         * <code>string ios_url = 13;</code>
         *
         * @return The iosUrl.
         */
        @Override
        public String getIosUrl() {
            // Returns "" when iosUrl was never set; no URL format is enforced.
            return this.iosUrl_;
        }

        /**
         * <pre>
         * ios的url
         * </pre>
         *
         * <code>string ios_url = 13;</code>
         *
         * @return The bytes for iosUrl.
         */
        @Override
        public ByteString getIosUrlBytes() {
            return ByteString.copyFromUtf8(this.iosUrl_);
        }

        /**
         * <pre>
         * ios的url
         * </pre>
         *
         * <code>string ios_url = 13;</code>
         *
         * @param value The iosUrl to set.
         */
        private void setIosUrl(String value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            this.iosUrl_ = value;
        }

        /**
         * <pre>
         * ios的url
         * </pre>
         *
         * <code>string ios_url = 13;</code>
         */
        @SuppressWarnings("unused")
        private void clearIosUrl() {

            this.iosUrl_ = getDefaultInstance().getIosUrl();
        }

        /**
         * <pre>
         * ios的url
         * </pre>
         *
         * <code>string ios_url = 13;</code>
         *
         * @param value The bytes for iosUrl to set.
         */
        private void setIosUrlBytes(ByteString value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            // Validated and decoded like every other string field.
            this.iosUrl_ = value.toStringUtf8();
        }

        /**
         * <pre>
         * 图片url
         * </pre>
         *
         * <code>string img_url = 14;</code>
         *
         * @return The imgUrl.
         */
        @Override
        public String getImgUrl() {
            // imgUrl as stored, or "" if unset.
            return this.imgUrl_;
        }

        /**
         * <pre>
         * 图片url
         * </pre>
         *
         * <code>string img_url = 14;</code>
         *
         * @return The bytes for imgUrl.
         */
        @Override
        public ByteString getImgUrlBytes() {
            return ByteString.copyFromUtf8(this.imgUrl_);
        }

        /**
         * <pre>
         * 图片url
         * </pre>
         *
         * <code>string img_url = 14;</code>
         *
         * @param value The imgUrl to set.
         */
        private void setImgUrl(String value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            this.imgUrl_ = value;
        }

        /**
         * <pre>
         * 图片url
         * </pre>
         *
         * <code>string img_url = 14;</code>
         */
        @SuppressWarnings("unused")
        private void clearImgUrl() {

            this.imgUrl_ = getDefaultInstance().getImgUrl();
        }

        /**
         * <pre>
         * 图片url
         * </pre>
         *
         * <code>string img_url = 14;</code>
         *
         * @param value The bytes for imgUrl to set.
         */
        private void setImgUrlBytes(ByteString value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.imgUrl_ = value.toStringUtf8();
        }

        /**
         * <pre>
         * 描述
         * </pre>
         *
         * <code>string content = 15;</code>
         *
         * @return The content.
         */
        @Override
        public String getContent() {
            // content may be any length of text, and its length prefix grows with it: 200 UTF-8
            // bytes need a two-byte length varint.
            return this.content_;
        }

        /**
         * <pre>
         * 描述
         * </pre>
         *
         * <code>string content = 15;</code>
         *
         * @return The bytes for content.
         */
        @Override
        public ByteString getContentBytes() {
            return ByteString.copyFromUtf8(this.content_);
        }

        /**
         * <pre>
         * 描述
         * </pre>
         *
         * <code>string content = 15;</code>
         *
         * @param value The content to set.
         */
        private void setContent(String value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            // Stored as given after the null check.
            this.content_ = value;
        }

        /**
         * <pre>
         * 描述
         * </pre>
         *
         * <code>string content = 15;</code>
         */
        @SuppressWarnings("unused")
        private void clearContent() {

            this.content_ = getDefaultInstance().getContent();
        }

        /**
         * <pre>
         * 描述
         * </pre>
         *
         * <code>string content = 15;</code>
         *
         * @param value The bytes for content to set.
         */
        private void setContentBytes(ByteString value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.content_ = value.toStringUtf8();
        }

        /**
         * <pre>
         * title
         * </pre>
         *
         * <code>string title = 16;</code>
         *
         * @return The title.
         */
        @Override
        public String getTitle() {
            // title is field 16, so its tag alone takes two bytes.
            return this.title_;
        }

        /**
         * <pre>
         * title
         * </pre>
         *
         * <code>string title = 16;</code>
         *
         * @return The bytes for title.
         */
        @Override
        public ByteString getTitleBytes() {
            return ByteString.copyFromUtf8(this.title_);
        }

        /**
         * <pre>
         * title
         * </pre>
         *
         * <code>string title = 16;</code>
         *
         * @param value The title to set.
         */
        private void setTitle(String value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            this.title_ = value;
        }

        /**
         * <pre>
         * title
         * </pre>
         *
         * <code>string title = 16;</code>
         */
        @SuppressWarnings("unused")
        private void clearTitle() {

            this.title_ = getDefaultInstance().getTitle();
        }

        /**
         * <pre>
         * title
         * </pre>
         *
         * <code>string title = 16;</code>
         *
         * @param value The bytes for title to set.
         */
        private void setTitleBytes(ByteString value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.title_ = value.toStringUtf8();
        }

        /**
         * <code>string ios_bundle_id = 17;</code>
         *
         * @return The iosBundleId.
         */
        @Override
        public String getIosBundleId() {
            // Field 17, tag 138, also written with a two-byte tag.
            return this.iosBundleId_;
        }

        /**
         * <code>string ios_bundle_id = 17;</code>
         *
         * @return The bytes for iosBundleId.
         */
        @Override
        public ByteString getIosBundleIdBytes() {
            return ByteString.copyFromUtf8(this.iosBundleId_);
        }

        /**
         * <code>string ios_bundle_id = 17;</code>
         *
         * @param value The iosBundleId to set.
         */
        private void setIosBundleId(String value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            this.iosBundleId_ = value;
        }

        /**
         * <code>string ios_bundle_id = 17;</code>
         */
        @SuppressWarnings("unused")
        private void clearIosBundleId() {

            this.iosBundleId_ = getDefaultInstance().getIosBundleId();
        }

        /**
         * <code>string ios_bundle_id = 17;</code>
         *
         * @param value The bytes for iosBundleId to set.
         */
        private void setIosBundleIdBytes(ByteString value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            // Decoded after validation, so failed input never reaches iosBundleId_.
            this.iosBundleId_ = value.toStringUtf8();
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            // Dispatch point the base class uses for this request. It has the same cases as the
            // other messages, with a longer VISIT and MERGE_FROM_STREAM covering all seventeen
            // fields.
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // A new mutable request with all defaults, which a builder or the parser fills
                    // in.
                    return new ShortLinkReq();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case IS_INITIALIZED: {
                    // No required fields exist, so the default instance is returned without
                    // checking anything.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // All seventeen fields are Strings or an int, so freezing has nothing to lock.
                    return null;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // One volatile read when the parser exists; the lock and the second read
                    // happen only before that.
                    Parser<ShortLinkReq> tmpParser = PARSER;
                    if (tmpParser == null) {
                        synchronized (ShortLinkReq.class) {
                            tmpParser = PARSER;
                            if (tmpParser == null) {
                                // The parser creates each result from DEFAULT_INSTANCE.
                                tmpParser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);

                                PARSER = tmpParser;
                            }
                        }
                    }
                    return tmpParser;
                }
                case VISIT: {
                    // arg0 is the visitor and arg1 the other request. Each field below is visited
                    // in field-number order and its result assigned back.
                    Visitor visitor = (Visitor) arg0;
                    ShortLinkReq other = (ShortLinkReq) arg1;
                    // Strings pass non-empty as their presence flag. In a merge, only a non-empty
                    // value in other replaces this one: merging a request with os "y" into one
                    // with os "x" gives "y", while an empty os in other keeps "x".
                    this.os_ = visitor.visitString(
                            !this.os_.isEmpty(),
                            this.os_,
                            !other.os_.isEmpty(),
                            other.os_);
                    this.dataVersion_ = visitor.visitString(
                            !this.dataVersion_.isEmpty(),
                            this.dataVersion_,
                            !other.dataVersion_.isEmpty(),
                            other.dataVersion_);
                    this.payload_ = visitor.visitString(
                            !this.payload_.isEmpty(),
                            this.payload_,
                            !other.payload_.isEmpty(),
                            other.payload_);
                    this.host_ = visitor.visitString(
                            !this.host_.isEmpty(),
                            this.host_,
                            !other.host_.isEmpty(),
                            other.host_);
                    this.packageName_ = visitor.visitString(
                            !this.packageName_.isEmpty(),
                            this.packageName_,
                            !other.packageName_.isEmpty(),
                            other.packageName_);
                    this.appStoreId_ = visitor.visitString(
                            !this.appStoreId_.isEmpty(),
                            this.appStoreId_,
                            !other.appStoreId_.isEmpty(),
                            other.appStoreId_);
                    this.appId_ = visitor.visitString(
                            !this.appId_.isEmpty(),
                            this.appId_,
                            !other.appId_.isEmpty(),
                            other.appId_);
                    this.senderId_ = visitor.visitString(
                            !this.senderId_.isEmpty(),
                            this.senderId_,
                            !other.senderId_.isEmpty(),
                            other.senderId_);
                    this.deepLink_ = visitor.visitString(
                            !this.deepLink_.isEmpty(),
                            this.deepLink_,
                            !other.deepLink_.isEmpty(),
                            other.deepLink_);
                    this.gameId_ = visitor.visitString(
                            !this.gameId_.isEmpty(),
                            this.gameId_,
                            !other.gameId_.isEmpty(),
                            other.gameId_);
                    // type uses visitInt with type_ != 0 as its presence flag, so in a merge a
                    // type of 0 in other never overwrites a non-zero type here.
                    this.type_ = visitor.visitInt(
                            this.type_ != 0,
                            this.type_,
                            other.type_ != 0,
                            other.type_);
                    this.facebookAppId_ = visitor.visitString(
                            !this.facebookAppId_.isEmpty(),
                            this.facebookAppId_,
                            !other.facebookAppId_.isEmpty(),
                            other.facebookAppId_);
                    this.iosUrl_ = visitor.visitString(
                            !this.iosUrl_.isEmpty(),
                            this.iosUrl_,
                            !other.iosUrl_.isEmpty(),
                            other.iosUrl_);
                    this.imgUrl_ = visitor.visitString(
                            !this.imgUrl_.isEmpty(),
                            this.imgUrl_,
                            !other.imgUrl_.isEmpty(),
                            other.imgUrl_);
                    this.content_ = visitor.visitString(
                            !this.content_.isEmpty(),
                            this.content_,
                            !other.content_.isEmpty(),
                            other.content_);
                    this.title_ = visitor.visitString(
                            !this.title_.isEmpty(),
                            this.title_,
                            !other.title_.isEmpty(),
                            other.title_);
                    this.iosBundleId_ = visitor.visitString(
                            !this.iosBundleId_.isEmpty(),
                            this.iosBundleId_,
                            !other.iosBundleId_.isEmpty(),
                            other.iosBundleId_);
                    // Returns the visited instance.
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    // The registry is unused because no field here is a message or an extension.
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // Reads tag after tag until end of input or an end-group tag; fields may
                    // appear in any order and more than once.
                    while (!done) {
                        try {
                            // 0 signals end of input.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tags 10 through 82 are fields 1 to 10, each (n << 3) | 2; field
                                // 4, for example, gives 34.
                                case 10:
                                    String s = input.readStringRequireUtf8();

                                    // A later occurrence overwrites an earlier one, so the last
                                    // value on the wire wins.
                                    this.os_ = s;
                                    break;
                                case 18:
                                    String s2 = input.readStringRequireUtf8();

                                    this.dataVersion_ = s2;
                                    break;
                                case 26:
                                    String s3 = input.readStringRequireUtf8();

                                    this.payload_ = s3;
                                    break;
                                case 34:
                                    String s4 = input.readStringRequireUtf8();

                                    this.host_ = s4;
                                    break;
                                case 42:
                                    String s5 = input.readStringRequireUtf8();

                                    this.packageName_ = s5;
                                    break;
                                case 50:
                                    String s6 = input.readStringRequireUtf8();

                                    this.appStoreId_ = s6;
                                    break;
                                case 58:
                                    String s7 = input.readStringRequireUtf8();

                                    this.appId_ = s7;
                                    break;
                                case 66:
                                    String s8 = input.readStringRequireUtf8();

                                    this.senderId_ = s8;
                                    break;
                                // Tag 74 is field 9, (9 << 3) | 2.
                                case 74:
                                    String s9 = input.readStringRequireUtf8();

                                    this.deepLink_ = s9;
                                    break;
                                case 82:
                                    String s10 = input.readStringRequireUtf8();

                                    this.gameId_ = s10;
                                    break;
                                // Tag 88 is field 11 as a varint. The step from 82 to 88 reflects
                                // the change of wire type, not a gap in field numbers; field 11
                                // sent length-delimited would be 90.
                                case 88:
                                    // readEnum returns the raw number, which is stored without
                                    // checking it against Type, so unknown numbers are kept and
                                    // later written out again by writeTo.
                                    int rawValue = input.readEnum();

                                    this.type_ = rawValue;
                                    break;
                                // Tag 98 is field 12, (12 << 3) | 2; from here on the string
                                // fields resume.
                                case 98:
                                    String s11 = input.readStringRequireUtf8();

                                    this.facebookAppId_ = s11;
                                    break;
                                case 106:
                                    String s12 = input.readStringRequireUtf8();

                                    this.iosUrl_ = s12;
                                    break;
                                case 114:
                                    String s13 = input.readStringRequireUtf8();

                                    this.imgUrl_ = s13;
                                    break;
                                case 122:
                                    String s14 = input.readStringRequireUtf8();

                                    this.content_ = s14;
                                    break;
                                // Tag 130 is field 16. readTag decodes the full two-byte varint,
                                // so the switch sees the whole number.
                                case 130:
                                    String s15 = input.readStringRequireUtf8();

                                    this.title_ = s15;
                                    break;
                                // Tag 138 is field 17, the last field.
                                case 138:
                                    String s16 = input.readStringRequireUtf8();

                                    this.iosBundleId_ = s16;
                                    break;
                                default: {
                                    // Skips unknown or mismatched tags: tag 90, field 11 sent
                                    // length-delimited, does not match 88 and is dropped. An
                                    // end-group tag makes skipField return false and ends the
                                    // loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped because dynamicMethod throws no checked exceptions; the
                            // partly read request is attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // IOException becomes InvalidProtocolBufferException, so every failure
                            // carries the unfinished message.
                            throw new RuntimeException(
                                    (new InvalidProtocolBufferException(e.getMessage()))
                                            .setUnfinishedMessage(this));
                        }
                    }
                    // The fields were filled into this instance; the value returned is the default
                    // instance.
                    return DEFAULT_INSTANCE;
                }
            }
            throw new UnsupportedOperationException();
        }

        @Override
        public int getSerializedSize() {
            // -1 means not yet computed; a cached size is returned as is.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Adds one term per non-default field, in field-number order, using the same tests as
            // writeTo.
            size = 0;
            // A request with only os "x" set is 1 + 1 + 1 = 3 bytes in total.
            if (!this.os_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(1, getOs());
            }
            if (!this.dataVersion_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getDataVersion());
            }
            if (!this.payload_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(3, getPayload());
            }
            if (!this.host_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(4, getHost());
            }
            if (!this.packageName_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(5, getPackageName());
            }
            if (!this.appStoreId_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(6, getAppStoreId());
            }
            if (!this.appId_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(7, getAppId());
            }
            if (!this.senderId_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(8, getSenderId());
            }
            if (!this.deepLink_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(9, getDeepLink());
            }
            if (!this.gameId_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(10, getGameId());
            }
            // Skipped when type_ equals the number of the constant declared with 0, that is when
            // type_ is 0. A type_ of 1 adds tag byte 88 plus one varint byte, 2 bytes in all.
            if (this.type_ != Type.firebase.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(11, this.type_);
            }
            if (!this.facebookAppId_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(12, getFacebookAppId());
            }
            if (!this.iosUrl_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(13, getIosUrl());
            }
            if (!this.imgUrl_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(14, getImgUrl());
            }
            if (!this.content_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(15, getContent());
            }
            // Fields 16 and 17 use two-byte tags, so title "Hi" adds 2 + 1 + 2 = 5 rather than 4.
            if (!this.title_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(16, getTitle());
            }
            if (!this.iosBundleId_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(17, getIosBundleId());
            }
            // Cached so later calls skip the sum.
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Writes each present field in ascending number order. The conditions match
            // getSerializedSize term for term, so the written length equals the reported size.
            if (!this.os_.isEmpty()) {
                output.writeString(1, getOs());
            }
            if (!this.dataVersion_.isEmpty()) {
                output.writeString(2, getDataVersion());
            }
            if (!this.payload_.isEmpty()) {
                output.writeString(3, getPayload());
            }
            if (!this.host_.isEmpty()) {
                output.writeString(4, getHost());
            }
            if (!this.packageName_.isEmpty()) {
                output.writeString(5, getPackageName());
            }
            if (!this.appStoreId_.isEmpty()) {
                output.writeString(6, getAppStoreId());
            }
            if (!this.appId_.isEmpty()) {
                output.writeString(7, getAppId());
            }
            if (!this.senderId_.isEmpty()) {
                output.writeString(8, getSenderId());
            }
            if (!this.deepLink_.isEmpty()) {
                output.writeString(9, getDeepLink());
            }
            if (!this.gameId_.isEmpty()) {
                output.writeString(10, getGameId());
            }
            // Same test as in getSerializedSize: a type_ of 0 writes nothing, and any other
            // number, listed in Type or not, is written as is.
            if (this.type_ != Type.firebase.getNumber()) {
                output.writeEnum(11, this.type_);
            }
            if (!this.facebookAppId_.isEmpty()) {
                output.writeString(12, getFacebookAppId());
            }
            if (!this.iosUrl_.isEmpty()) {
                output.writeString(13, getIosUrl());
            }
            if (!this.imgUrl_.isEmpty()) {
                output.writeString(14, getImgUrl());
            }
            if (!this.content_.isEmpty()) {
                output.writeString(15, getContent());
            }
            if (!this.title_.isEmpty()) {
                output.writeString(16, getTitle());
            }
            if (!this.iosBundleId_.isEmpty()) {
                output.writeString(17, getIosBundleId());
            }
        }

        /**
         * Enum for field 11. Only the numbers go on the wire; names never do.
         */
        public enum Type implements Internal.EnumLite {
            /**
             * <code>firebase = 0;</code>
             */
            firebase(0),
            /**
             * <code>fbshare = 1;</code>
             */
            fbshare(1),
            /**
             * getType reports UNRECOGNIZED for numbers that are not listed; forNumber itself never
             * returns it.
             */
            UNRECOGNIZED(-1),

            ;

            /**
             * <code>firebase = 0;</code>
             */
            public final static int firebase_VALUE = 0;
            /**
             * <code>fbshare = 1;</code>
             */
            public final static int fbshare_VALUE = 1;
            /**
             * A lookup object that delegates to forNumber; internalGetValueMap hands it out.
             */
            private final static Internal.EnumLiteMap<Type> internalValueMap =
                    new Internal.EnumLiteMap<Type>() {
                        public Type findValueByNumber(int number) {
                            return Type.forNumber(number);
                        }
                    };
            /**
             * The wire number of each constant, set by the constructor.
             */
            private final int value;

            Type(int value) {
                this.value = value;
            }

            /**
             * @param value The number of the enum to look for.
             * @return The enum associated with the given number.
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static Type valueOf(int value) {
                // Gives the same result as forNumber, including null for unknown numbers.
                return forNumber(value);
            }

            public static Type forNumber(int value) {
                // Only 0 and 1 map to constants; every other input, including -1, returns null.
                switch (value) {
                    case 0:
                        return firebase;
                    case 1:
                        return fbshare;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<Type>
            internalGetValueMap() {
                // Returns the shared lookup map, which holds no state of its own.
                return internalValueMap;
            }

            public final int getNumber() {
                // Returns the stored number, which for UNRECOGNIZED is -1.
                return this.value;
            }
        }

        /**
         * Mutable companion for the request; every change goes through copyOnWrite and then a
         * private setter on the message.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ShortLinkReq, Builder>
            implements ShortLinkReqOrBuilder {
            private Builder() {
                // Uses the default request as its template.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>string os = 1;</code>
             *
             * @return The os.
             */
            @Override
            public String getOs() {
                // Reads from the builder's current instance.
                return instance.getOs();
            }
            /**
             * <code>string os = 1;</code>
             *
             * @return The bytes for os.
             */
            @Override
            public ByteString getOsBytes() {
                return instance.getOsBytes();
            }
            /**
             * <code>string os = 1;</code>
             *
             * @param value The os to set.
             * @return This builder for chaining.
             */
            public Builder setOs(
                    String value) {
                // copyOnWrite runs first, so a request already returned by build() keeps its old
                // os.
                copyOnWrite();
                // The private setter throws on null, after the copy step.
                instance.setOs(value);
                return this;
            }
            /**
             * <code>string os = 1;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearOs() {
                copyOnWrite();
                // Resets os to "".
                instance.clearOs();
                return this;
            }
            /**
             * <code>string os = 1;</code>
             *
             * @param value The bytes for os to set.
             * @return This builder for chaining.
             */
            public Builder setOsBytes(
                    ByteString value) {
                copyOnWrite();
                // The message's private setter validates the UTF-8.
                instance.setOsBytes(value);
                return this;
            }

            /**
             * <code>string data_version = 2;</code>
             *
             * @return The dataVersion.
             */
            @Override
            public String getDataVersion() {
                return instance.getDataVersion();
            }
            /**
             * <code>string data_version = 2;</code>
             *
             * @return The bytes for dataVersion.
             */
            @Override
            public ByteString getDataVersionBytes() {
                return instance.getDataVersionBytes();
            }
            /**
             * <code>string data_version = 2;</code>
             *
             * @param value The dataVersion to set.
             * @return This builder for chaining.
             */
            public Builder setDataVersion(
                    String value) {
                copyOnWrite();
                // Same pattern for dataVersion: copy first, then the null-checked private setter.
                instance.setDataVersion(value);
                return this;
            }
            /**
             * <code>string data_version = 2;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearDataVersion() {
                copyOnWrite();
                instance.clearDataVersion();
                return this;
            }
            /**
             * <code>string data_version = 2;</code>
             *
             * @param value The bytes for dataVersion to set.
             * @return This builder for chaining.
             */
            public Builder setDataVersionBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setDataVersionBytes(value);
                return this;
            }

            /**
             * <code>string payload = 3;</code>
             *
             * @return The payload.
             */
            @Override
            public String getPayload() {
                return instance.getPayload();
            }
            /**
             * <code>string payload = 3;</code>
             *
             * @return The bytes for payload.
             */
            @Override
            public ByteString getPayloadBytes() {
                return instance.getPayloadBytes();
            }
            /**
             * <code>string payload = 3;</code>
             *
             * @param value The payload to set.
             * @return This builder for chaining.
             */
            public Builder setPayload(
                    String value) {
                copyOnWrite();
                // A payload change never reaches a request built earlier, because of the copy
                // step.
                instance.setPayload(value);
                return this;
            }
            /**
             * <code>string payload = 3;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearPayload() {
                copyOnWrite();
                instance.clearPayload();
                return this;
            }
            /**
             * <code>string payload = 3;</code>
             *
             * @param value The bytes for payload to set.
             * @return This builder for chaining.
             */
            public Builder setPayloadBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setPayloadBytes(value);
                return this;
            }

            /**
             * <code>string host = 4;</code>
             *
             * @return The host.
             */
            @Override
            public String getHost() {
                return instance.getHost();
            }
            /**
             * <code>string host = 4;</code>
             *
             * @return The bytes for host.
             */
            @Override
            public ByteString getHostBytes() {
                return instance.getHostBytes();
            }
            /**
             * <code>string host = 4;</code>
             *
             * @param value The host to set.
             * @return This builder for chaining.
             */
            public Builder setHost(
                    String value) {
                copyOnWrite();
                // Sets host on the builder's own copy; null throws.
                instance.setHost(value);
                return this;
            }
            /**
             * <code>string host = 4;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearHost() {
                copyOnWrite();
                instance.clearHost();
                return this;
            }
            /**
             * <code>string host = 4;</code>
             *
             * @param value The bytes for host to set.
             * @return This builder for chaining.
             */
            public Builder setHostBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setHostBytes(value);
                return this;
            }

            /**
             * <code>string package_name = 5;</code>
             *
             * @return The packageName.
             */
            @Override
            public String getPackageName() {
                return instance.getPackageName();
            }
            /**
             * <code>string package_name = 5;</code>
             *
             * @return The bytes for packageName.
             */
            @Override
            public ByteString getPackageNameBytes() {
                return instance.getPackageNameBytes();
            }
            /**
             * <code>string package_name = 5;</code>
             *
             * @param value The packageName to set.
             * @return This builder for chaining.
             */
            public Builder setPackageName(
                    String value) {
                copyOnWrite();
                // Sets field 5 of the request being built.
                instance.setPackageName(value);
                return this;
            }
            /**
             * <code>string package_name = 5;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearPackageName() {
                copyOnWrite();
                instance.clearPackageName();
                return this;
            }
            /**
             * <code>string package_name = 5;</code>
             *
             * @param value The bytes for packageName to set.
             * @return This builder for chaining.
             */
            public Builder setPackageNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setPackageNameBytes(value);
                return this;
            }

            /**
             * <code>string app_store_id = 6;</code>
             *
             * @return The appStoreId.
             */
            @Override
            public String getAppStoreId() {
                return instance.getAppStoreId();
            }
            /**
             * <code>string app_store_id = 6;</code>
             *
             * @return The bytes for appStoreId.
             */
            @Override
            public ByteString getAppStoreIdBytes() {
                return instance.getAppStoreIdBytes();
            }
            /**
             * <code>string app_store_id = 6;</code>
             *
             * @param value The appStoreId to set.
             * @return This builder for chaining.
             */
            public Builder setAppStoreId(
                    String value) {
                copyOnWrite();
                // Sets appStoreId after the copy step.
                instance.setAppStoreId(value);
                return this;
            }
            /**
             * <code>string app_store_id = 6;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearAppStoreId() {
                copyOnWrite();
                instance.clearAppStoreId();
                return this;
            }
            /**
             * <code>string app_store_id = 6;</code>
             *
             * @param value The bytes for appStoreId to set.
             * @return This builder for chaining.
             */
            public Builder setAppStoreIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAppStoreIdBytes(value);
                return this;
            }

            /**
             * <code>string app_id = 7;</code>
             *
             * @return The appId.
             */
            @Override
            public String getAppId() {
                return instance.getAppId();
            }
            /**
             * <code>string app_id = 7;</code>
             *
             * @return The bytes for appId.
             */
            @Override
            public ByteString getAppIdBytes() {
                return instance.getAppIdBytes();
            }
            /**
             * <code>string app_id = 7;</code>
             *
             * @param value The appId to set.
             * @return This builder for chaining.
             */
            public Builder setAppId(
                    String value) {
                copyOnWrite();
                // Null throws in the message's setter.
                instance.setAppId(value);
                return this;
            }
            /**
             * <code>string app_id = 7;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearAppId() {
                copyOnWrite();
                instance.clearAppId();
                return this;
            }
            /**
             * <code>string app_id = 7;</code>
             *
             * @param value The bytes for appId to set.
             * @return This builder for chaining.
             */
            public Builder setAppIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAppIdBytes(value);
                return this;
            }

            /**
             * <code>string sender_id = 8;</code>
             *
             * @return The senderId.
             */
            @Override
            public String getSenderId() {
                return instance.getSenderId();
            }
            /**
             * <code>string sender_id = 8;</code>
             *
             * @return The bytes for senderId.
             */
            @Override
            public ByteString getSenderIdBytes() {
                return instance.getSenderIdBytes();
            }
            /**
             * <code>string sender_id = 8;</code>
             *
             * @param value The senderId to set.
             * @return This builder for chaining.
             */
            public Builder setSenderId(
                    String value) {
                copyOnWrite();
                // Sets senderId on the builder's own instance.
                instance.setSenderId(value);
                return this;
            }
            /**
             * <code>string sender_id = 8;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearSenderId() {
                copyOnWrite();
                instance.clearSenderId();
                return this;
            }
            /**
             * <code>string sender_id = 8;</code>
             *
             * @param value The bytes for senderId to set.
             * @return This builder for chaining.
             */
            public Builder setSenderIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSenderIdBytes(value);
                return this;
            }

            /**
             * <code>string deep_link = 9;</code>
             *
             * @return The deepLink.
             */
            @Override
            public String getDeepLink() {
                return instance.getDeepLink();
            }
            /**
             * <code>string deep_link = 9;</code>
             *
             * @return The bytes for deepLink.
             */
            @Override
            public ByteString getDeepLinkBytes() {
                return instance.getDeepLinkBytes();
            }
            /**
             * <code>string deep_link = 9;</code>
             *
             * @param value The deepLink to set.
             * @return This builder for chaining.
             */
            public Builder setDeepLink(
                    String value) {
                copyOnWrite();
                // The link text is stored unchanged on the builder's copy.
                instance.setDeepLink(value);
                return this;
            }
            /**
             * <code>string deep_link = 9;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearDeepLink() {
                copyOnWrite();
                instance.clearDeepLink();
                return this;
            }
            /**
             * <code>string deep_link = 9;</code>
             *
             * @param value The bytes for deepLink to set.
             * @return This builder for chaining.
             */
            public Builder setDeepLinkBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setDeepLinkBytes(value);
                return this;
            }

            /**
             * <code>string game_id = 10;</code>
             *
             * @return The gameId.
             */
            @Override
            public String getGameId() {
                return instance.getGameId();
            }
            /**
             * <code>string game_id = 10;</code>
             *
             * @return The bytes for gameId.
             */
            @Override
            public ByteString getGameIdBytes() {
                return instance.getGameIdBytes();
            }
            /**
             * <code>string game_id = 10;</code>
             *
             * @param value The gameId to set.
             * @return This builder for chaining.
             */
            public Builder setGameId(
                    String value) {
                copyOnWrite();
                // Sets gameId after copyOnWrite.
                instance.setGameId(value);
                return this;
            }
            /**
             * <code>string game_id = 10;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearGameId() {
                copyOnWrite();
                instance.clearGameId();
                return this;
            }
            /**
             * <code>string game_id = 10;</code>
             *
             * @param value The bytes for gameId to set.
             * @return This builder for chaining.
             */
            public Builder setGameIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setGameIdBytes(value);
                return this;
            }

            /**
             * <pre>
             * 无type值, 默认生成firebase
             * </pre>
             *
             * <code>Type type = 11;</code>
             *
             * @return The type.
             */
            @Override
            public Type getType() {
                // Reports UNRECOGNIZED for a number stored with setTypeValue that Type does not
                // list.
                return instance.getType();
            }
            /**
             * <pre>
             * 无type值, 默认生成firebase
             * </pre>
             *
             * <code>Type type = 11;</code>
             *
             * @return The enum numeric value on the wire for type.
             */
            @Override
            public int getTypeValue() {
                // Returns the raw stored number, even an unlisted one.
                return instance.getTypeValue();
            }
            /**
             * <pre>
             * 无type值, 默认生成firebase
             * </pre>
             *
             * <code>Type type = 11;</code>
             *
             * @param value The type to set.
             * @return This builder for chaining.
             */
            public Builder setType(Type value) {
                // Stores the constant's number on the builder's own copy; null throws.
                copyOnWrite();
                instance.setType(value);
                return this;
            }
            /**
             * <code>Type type = 11;</code>
             *
             * @param value The enum numeric value on the wire for type to set.
             * @return This builder for chaining.
             */
            public Builder setTypeValue(int value) {
                copyOnWrite();
                // Stores any int without checking, which is how numbers the enum does not list can
                // be carried.
                instance.setTypeValue(value);
                return this;
            }
            /**
             * <pre>
             * 无type值, 默认生成firebase
             * </pre>
             *
             * <code>Type type = 11;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearType() {
                copyOnWrite();
                // Back to 0, which writeTo leaves out.
                instance.clearType();
                return this;
            }

            /**
             * <code>string facebook_app_id = 12;</code>
             *
             * @return The facebookAppId.
             */
            @Override
            public String getFacebookAppId() {
                return instance.getFacebookAppId();
            }
            /**
             * <code>string facebook_app_id = 12;</code>
             *
             * @return The bytes for facebookAppId.
             */
            @Override
            public ByteString getFacebookAppIdBytes() {
                return instance.getFacebookAppIdBytes();
            }
            /**
             * <code>string facebook_app_id = 12;</code>
             *
             * @param value The facebookAppId to set.
             * @return This builder for chaining.
             */
            public Builder setFacebookAppId(
                    String value) {
                copyOnWrite();
                // Sets facebookAppId after copyOnWrite.
                instance.setFacebookAppId(value);
                return this;
            }
            /**
             * <code>string facebook_app_id = 12;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearFacebookAppId() {
                copyOnWrite();
                instance.clearFacebookAppId();
                return this;
            }
            /**
             * <code>string facebook_app_id = 12;</code>
             *
             * @param value The bytes for facebookAppId to set.
             * @return This builder for chaining.
             */
            public Builder setFacebookAppIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setFacebookAppIdBytes(value);
                return this;
            }

            /**
             * <pre>
             * ios的url
             * </pre>
             *
             * <code>string ios_url = 13;</code>
             *
             * @return The iosUrl.
             */
            @Override
            public String getIosUrl() {
                return instance.getIosUrl();
            }
            /**
             * <pre>
             * ios的url
             * </pre>
             *
             * <code>string ios_url = 13;</code>
             *
             * @return The bytes for iosUrl.
             */
            @Override
            public ByteString getIosUrlBytes() {
                return instance.getIosUrlBytes();
            }
            /**
             * <pre>
             * ios的url
             * </pre>
             *
             * <code>string ios_url = 13;</code>
             *
             * @param value The iosUrl to set.
             * @return This builder for chaining.
             */
            public Builder setIosUrl(
                    String value) {
                copyOnWrite();
                // Sets iosUrl; no URL validation happens.
                instance.setIosUrl(value);
                return this;
            }
            /**
             * <pre>
             * ios的url
             * </pre>
             *
             * <code>string ios_url = 13;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearIosUrl() {
                copyOnWrite();
                instance.clearIosUrl();
                return this;
            }
            /**
             * <pre>
             * ios的url
             * </pre>
             *
             * <code>string ios_url = 13;</code>
             *
             * @param value The bytes for iosUrl to set.
             * @return This builder for chaining.
             */
            public Builder setIosUrlBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setIosUrlBytes(value);
                return this;
            }

            /**
             * <pre>
             * 图片url
             * </pre>
             *
             * <code>string img_url = 14;</code>
             *
             * @return The imgUrl.
             */
            @Override
            public String getImgUrl() {
                return instance.getImgUrl();
            }
            /**
             * <pre>
             * 图片url
             * </pre>
             *
             * <code>string img_url = 14;</code>
             *
             * @return The bytes for imgUrl.
             */
            @Override
            public ByteString getImgUrlBytes() {
                return instance.getImgUrlBytes();
            }
            /**
             * <pre>
             * 图片url
             * </pre>
             *
             * <code>string img_url = 14;</code>
             *
             * @param value The imgUrl to set.
             * @return This builder for chaining.
             */
            public Builder setImgUrl(
                    String value) {
                copyOnWrite();
                // Sets imgUrl on the builder's copy.
                instance.setImgUrl(value);
                return this;
            }
            /**
             * <pre>
             * 图片url
             * </pre>
             *
             * <code>string img_url = 14;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearImgUrl() {
                copyOnWrite();
                instance.clearImgUrl();
                return this;
            }
            /**
             * <pre>
             * 图片url
             * </pre>
             *
             * <code>string img_url = 14;</code>
             *
             * @param value The bytes for imgUrl to set.
             * @return This builder for chaining.
             */
            public Builder setImgUrlBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setImgUrlBytes(value);
                return this;
            }

            /**
             * <pre>
             * 描述
             * </pre>
             *
             * <code>string content = 15;</code>
             *
             * @return The content.
             */
            @Override
            public String getContent() {
                return instance.getContent();
            }
            /**
             * <pre>
             * 描述
             * </pre>
             *
             * <code>string content = 15;</code>
             *
             * @return The bytes for content.
             */
            @Override
            public ByteString getContentBytes() {
                return instance.getContentBytes();
            }
            /**
             * <pre>
             * 描述
             * </pre>
             *
             * <code>string content = 15;</code>
             *
             * @param value The content to set.
             * @return This builder for chaining.
             */
            public Builder setContent(
                    String value) {
                copyOnWrite();
                // Sets content; longer text only lengthens its varint length prefix.
                instance.setContent(value);
                return this;
            }
            /**
             * <pre>
             * 描述
             * </pre>
             *
             * <code>string content = 15;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearContent() {
                copyOnWrite();
                instance.clearContent();
                return this;
            }
            /**
             * <pre>
             * 描述
             * </pre>
             *
             * <code>string content = 15;</code>
             *
             * @param value The bytes for content to set.
             * @return This builder for chaining.
             */
            public Builder setContentBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setContentBytes(value);
                return this;
            }

            /**
             * <pre>
             * title
             * </pre>
             *
             * <code>string title = 16;</code>
             *
             * @return The title.
             */
            @Override
            public String getTitle() {
                return instance.getTitle();
            }
            /**
             * <pre>
             * title
             * </pre>
             *
             * <code>string title = 16;</code>
             *
             * @return The bytes for title.
             */
            @Override
            public ByteString getTitleBytes() {
                return instance.getTitleBytes();
            }
            /**
             * <pre>
             * title
             * </pre>
             *
             * <code>string title = 16;</code>
             *
             * @param value The title to set.
             * @return This builder for chaining.
             */
            public Builder setTitle(
                    String value) {
                copyOnWrite();
                // Sets title, field 16 with its two-byte tag.
                instance.setTitle(value);
                return this;
            }
            /**
             * <pre>
             * title
             * </pre>
             *
             * <code>string title = 16;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearTitle() {
                copyOnWrite();
                instance.clearTitle();
                return this;
            }
            /**
             * <pre>
             * title
             * </pre>
             *
             * <code>string title = 16;</code>
             *
             * @param value The bytes for title to set.
             * @return This builder for chaining.
             */
            public Builder setTitleBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setTitleBytes(value);
                return this;
            }

            /**
             * <code>string ios_bundle_id = 17;</code>
             *
             * @return The iosBundleId.
             */
            @Override
            public String getIosBundleId() {
                return instance.getIosBundleId();
            }
            /**
             * <code>string ios_bundle_id = 17;</code>
             *
             * @return The bytes for iosBundleId.
             */
            @Override
            public ByteString getIosBundleIdBytes() {
                return instance.getIosBundleIdBytes();
            }
            /**
             * <code>string ios_bundle_id = 17;</code>
             *
             * @param value The iosBundleId to set.
             * @return This builder for chaining.
             */
            public Builder setIosBundleId(
                    String value) {
                copyOnWrite();
                // Sets iosBundleId, the last field, after the copy step.
                instance.setIosBundleId(value);
                return this;
            }
            /**
             * <code>string ios_bundle_id = 17;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearIosBundleId() {
                copyOnWrite();
                instance.clearIosBundleId();
                return this;
            }
            /**
             * <code>string ios_bundle_id = 17;</code>
             *
             * @param value The bytes for iosBundleId to set.
             * @return This builder for chaining.
             */
            public Builder setIosBundleIdBytes(
                    ByteString value) {
                copyOnWrite();
                // UTF-8 validation happens in the message's private setter.
                instance.setIosBundleIdBytes(value);
                return this;
            }
        }

    }

    /**
     * Read-only view of the response, shared with its Builder. Its data field holds the nested
     * Data message rather than the Value used by EmptyLogRsp.
     */
    public interface ShortLinkRspOrBuilder extends MessageLiteOrBuilder {

        /**
         * <code>int32 status = 1;</code>
         *
         * @return The status.
         */
        int getStatus();

        /**
         * <code>string reason = 2;</code>
         *
         * @return The reason.
         */
        String getReason();

        /**
         * <code>string reason = 2;</code>
         *
         * @return The bytes for reason.
         */
        ByteString getReasonBytes();

        /**
         * <code>Data data = 3;</code>
         *
         * @return Whether the data field is set.
         */
        boolean hasData();

        /**
         * <code>Data data = 3;</code>
         *
         * @return The data.
         */
        ShortLinkRsp.Data getData();
    }

    /**
     * A status int, a reason string and an optional nested Data message holding the short link,
     * with the same presence rules as EmptyLogRsp: 0 and "" count as absent, and null data counts
     * as unset.
     */
    public static final class ShortLinkRsp extends
            GeneratedMessageLite<ShortLinkRsp, ShortLinkRsp.Builder> implements ShortLinkRspOrBuilder {
        /**
         * Frozen default: status 0, reason "" and data_ null.
         */
        private static final ShortLinkRsp DEFAULT_INSTANCE;
        /**
         * Tags are 8, 18 and 26, the same as in EmptyLogRsp.
         */
        public static final int STATUS_FIELD_NUMBER = 1;
        public static final int REASON_FIELD_NUMBER = 2;
        public static final int DATA_FIELD_NUMBER = 3;
        /**
         * Created lazily in GET_PARSER.
         */
        private static volatile Parser<ShortLinkRsp> PARSER;
        /**
         * 0 means absent.
         */
        private int status_;
        private String reason_ = "";
        /**
         * null means absent; getData returns Data's default instance in its place.
         */
        private Data data_;

        static {
            // Created and frozen once, at class initialization.
            DEFAULT_INSTANCE = new ShortLinkRsp();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Private: instances come from the static block and from NEW_MUTABLE_INSTANCE.
         */
        private ShortLinkRsp() {}

        public static ShortLinkRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ShortLinkRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ShortLinkRsp prototype) {
            // Copies a non-zero status, a non-empty reason and a present Data from the prototype
            // into an empty builder.
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        public static ShortLinkRsp parseFrom(InputStream input) throws IOException {
            // Reads the whole stream as one response.
            return (ShortLinkRsp) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ShortLinkRsp parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ShortLinkRsp) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ShortLinkRsp parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return (ShortLinkRsp) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ShortLinkRsp parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (ShortLinkRsp) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ShortLinkRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return (ShortLinkRsp) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ShortLinkRsp parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (ShortLinkRsp) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ShortLinkRsp parseFrom(CodedInputStream input) throws IOException {
            return (ShortLinkRsp) GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ShortLinkRsp parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ShortLinkRsp) GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ShortLinkRsp parseDelimitedFrom(InputStream input)
                throws IOException {
            // Reads one varint-prefixed response.
            return (ShortLinkRsp) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ShortLinkRsp parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (ShortLinkRsp) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * <code>int32 status = 1;</code>
         *
         * @return The status.
         */
        @Override
        public int getStatus() {
            // 0 both when unset and when set to 0.
            return this.status_;
        }

        /**
         * <code>int32 status = 1;</code>
         *
         * @param value The status to set.
         */
        private void setStatus(int value) {
            // Any int is accepted; negative values take ten varint bytes when written.
            this.status_ = value;
        }

        /**
         * <code>int32 status = 1;</code>
         */
        @SuppressWarnings("unused")
        private void clearStatus() {

            // Back to 0, so status is omitted from the output.
            this.status_ = 0;
        }

        /**
         * <code>string reason = 2;</code>
         *
         * @return The reason.
         */
        @Override
        public String getReason() {
            return this.reason_;
        }

        /**
         * <code>string reason = 2;</code>
         *
         * @return The bytes for reason.
         */
        @Override
        public ByteString getReasonBytes() {
            // Builds a new UTF-8 ByteString on each call.
            return ByteString.copyFromUtf8(this.reason_);
        }

        /**
         * <code>string reason = 2;</code>
         *
         * @param value The reason to set.
         */
        private void setReason(String value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            // null is refused before assignment.
            this.reason_ = value;
        }

        /**
         * <code>string reason = 2;</code>
         */
        @SuppressWarnings("unused")
        private void clearReason() {

            // Resets to "".
            this.reason_ = getDefaultInstance().getReason();
        }

        /**
         * <code>string reason = 2;</code>
         *
         * @param value The bytes for reason to set.
         */
        private void setReasonBytes(ByteString value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            // Stored only after the UTF-8 check.
            checkByteStringIsUtf8(value);
            this.reason_ = value.toStringUtf8();
        }

        @Override
        public boolean hasData() {
            // True once a Data has been stored by setData, mergeData or parsing, whatever that
            // Data contains.
            return this.data_ != null;
        }

        /**
         * <code>Data data = 3;</code>
         *
         * @return The data.
         */
        @Override
        public Data getData() {
            // Never null: it falls back to Data's default instance, whose shortlink is "", so
            // getData().getShortlink() returns "" when no data was received.
            return this.data_ == null ? Data.getDefaultInstance() : this.data_;
        }

        /**
         * <code>Data data = 3;</code>
         */
        private void setData(Data value) {
            // clearData is the way to make the field absent; null throws here.
            if ((value == null)) {
                throw new NullPointerException();
            }
            this.data_ = value;
        }

        /**
         * <code>Data data = 3;</code>
         */
        private void setData(Data.Builder builderForValue) {
            // Stores the result of build() on the given builder.
            this.data_ = builderForValue.build();
        }

        /**
         * <code>Data data = 3;</code>
         */
        @SuppressWarnings("all")
        private void mergeData(Data value) {
            // If data_ is unset, or is Data's shared default, the incoming value is stored
            // directly. Otherwise a builder copied from the current value merges in the incoming
            // one, so a non-empty shortlink in value replaces the current one and an empty one
            // leaves it.
            if (this.data_ != null &&
                    this.data_ != Data.getDefaultInstance()) {
                this.data_ =
                        Data.newBuilder(this.data_).mergeFrom(value).buildPartial();
            } else {
                this.data_ = value;
            }
        }

        /**
         * <code>Data data = 3;</code>
         */
        @SuppressWarnings("unused")
        private void clearData() {
            // Makes data absent; hasData becomes false and field 3 is not written.
            this.data_ = null;
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // A new empty response for the parser or a builder.
                    return new ShortLinkRsp();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case IS_INITIALIZED: {
                    // No required fields, so nothing is checked.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze: there are no list or map fields.
                    return null;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // The usual double-checked lazy creation.
                    Parser<ShortLinkRsp> tmpParser = PARSER;
                    if (tmpParser == null) {
                        synchronized (ShortLinkRsp.class) {
                            tmpParser = PARSER;
                            if (tmpParser == null) {
                                tmpParser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);

                                PARSER = tmpParser;
                            }
                        }
                    }
                    return tmpParser;
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ShortLinkRsp other = (ShortLinkRsp) arg1;
                    this.status_ = visitor.visitInt(
                            this.status_ != 0,
                            this.status_,
                            other.status_ != 0,
                            other.status_);
                    this.reason_ = visitor.visitString(
                            !this.reason_.isEmpty(),
                            this.reason_,
                            !other.reason_.isEmpty(),
                            other.reason_);
                    // visitMessage sees both Data references, each of which may be null.
                    this.data_ = visitor.visitMessage(this.data_, other.data_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    // The registry is passed on to readMessage for the nested Data.
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1 as a varint.
                                case 8:
                                    this.status_ = input.readInt32();
                                    break;
                                case 18:
                                    String s = input.readStringRequireUtf8();

                                    this.reason_ = s;
                                    break;
                                // Tag 26 is the nested Data message.
                                case 26: {
                                    // A Data already present is turned into a builder, so a second
                                    // field-3 occurrence merges into it.
                                    Data.Builder subBuilder = null;
                                    if (this.data_ != null) {
                                        subBuilder = this.data_.toBuilder();
                                    }
                                    // Data.parser() reads the nested message inside its length
                                    // prefix.
                                    this.data_ = input.readMessage(Data.parser(), extensionRegistry);
                                    // Trace: a first Data with shortlink "a" and a second with
                                    // "b"; the builder holding "a" merges in "b", and since "b" is
                                    // non-empty the result holds "b". A second Data with an empty
                                    // shortlink would keep "a".
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.data_);
                                        this.data_ = subBuilder.buildPartial();
                                    }

                                    break;
                                }
                                default: {
                                    // Unknown tags are skipped, and an end-group tag ends the
                                    // loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped unchecked with the partial response attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    (new InvalidProtocolBufferException(e.getMessage()))
                                            .setUnfinishedMessage(this));
                        }
                    }
                    // The parsed values live in this instance.
                    return DEFAULT_INSTANCE;
                }
            }
            throw new UnsupportedOperationException();
        }

        @Override
        public int getSerializedSize() {
            // -1 until computed.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Status 0 adds nothing.
            if (this.status_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(1, this.status_);
            }
            // reason "ok" adds 1 + 1 + 2 = 4.
            if (!this.reason_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getReason());
            }
            // A present Data with shortlink "s" adds tag 26, a length byte and the nested 1 + 1 +
            // 1 bytes: 5 in all.
            if (this.data_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(3, getData());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Mirrors getSerializedSize field for field.
            if (this.status_ != 0) {
                output.writeInt32(1, this.status_);
            }
            if (!this.reason_.isEmpty()) {
                output.writeString(2, getReason());
            }
            // A present Data is written even if its shortlink is empty, as tag 26 with a zero
            // length.
            if (this.data_ != null) {
                output.writeMessage(3, getData());
            }
        }

        /**
         * Read-only view of the nested Data, shared with its Builder.
         */
        public interface DataOrBuilder extends MessageLiteOrBuilder {

            /**
             * <code>string shortlink = 1;</code>
             *
             * @return The shortlink.
             */
            String getShortlink();

            /**
             * <code>string shortlink = 1;</code>
             *
             * @return The bytes for shortlink.
             */
            ByteString getShortlinkBytes();
        }

        /**
         * Nested payload of ShortLinkRsp holding one string. It has its own default instance,
         * parser and builder; ShortLinkRsp reads it through Data.parser() and merges it through
         * Data.newBuilder.
         */
        public static final class Data extends
                GeneratedMessageLite<Data, Data.Builder> implements DataOrBuilder {
            /**
             * Frozen Data with shortlink "". ShortLinkRsp.getData returns it when no data is
             * stored, and mergeData compares against it by reference.
             */
            private static final Data DEFAULT_INSTANCE;
            /**
             * Field 1, length-delimited, so its tag is 10.
             */
            public static final int SHORTLINK_FIELD_NUMBER = 1;
            /**
             * Created lazily in GET_PARSER, separately from the outer response's parser.
             */
            private static volatile Parser<Data> PARSER;
            /**
             * Starts as "" and can never become null.
             */
            private String shortlink_ = "";

            static {
                // Created and frozen at class initialization.
                DEFAULT_INSTANCE = new Data();
                DEFAULT_INSTANCE.makeImmutable();
            }

            /**
             * Private: instances come from the static block and from NEW_MUTABLE_INSTANCE.
             */
            private Data() {}

            public static Data getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<Data> parser() {
                // Also used by ShortLinkRsp's MERGE_FROM_STREAM for field 3.
                return DEFAULT_INSTANCE.getParserForType();
            }

            public static Builder newBuilder() {
                // A builder with shortlink "".
                return (Builder) DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(Data prototype) {
                // ShortLinkRsp.mergeData follows this path to combine Data values.
                return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
            }

            public static Data parseFrom(InputStream input) throws IOException {
                // Reads the whole stream as one Data.
                return (Data) GeneratedMessageLite
                        .parseFrom(DEFAULT_INSTANCE, input);
            }

            public static Data parseFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry) throws IOException {
                return (Data) GeneratedMessageLite
                        .parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Data parseFrom(ByteString data)
                    throws InvalidProtocolBufferException {
                return (Data) GeneratedMessageLite
                        .parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Data parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return (Data) GeneratedMessageLite
                        .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Data parseFrom(byte[] data)
                    throws InvalidProtocolBufferException {
                return (Data) GeneratedMessageLite
                        .parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Data parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return (Data) GeneratedMessageLite
                        .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Data parseFrom(CodedInputStream input) throws IOException {
                return (Data) GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }

            public static Data parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry) throws IOException {
                return (Data) GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Data parseDelimitedFrom(InputStream input)
                    throws IOException {
                // Reads one varint-prefixed Data.
                return (Data) parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static Data parseDelimitedFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return (Data) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            /**
             * <code>string shortlink = 1;</code>
             *
             * @return The shortlink.
             */
            @Override
            public String getShortlink() {
                // Returns "" when unset.
                return this.shortlink_;
            }

            /**
             * <code>string shortlink = 1;</code>
             *
             * @return The bytes for shortlink.
             */
            @Override
            public ByteString getShortlinkBytes() {
                // Fresh UTF-8 encoding on each call.
                return ByteString.copyFromUtf8(this.shortlink_);
            }

            /**
             * <code>string shortlink = 1;</code>
             *
             * @param value The shortlink to set.
             */
            private void setShortlink(String value) {
                // null is refused so the size and write code can call isEmpty.
                if ((value == null)) {
                    throw new NullPointerException();
                }
                this.shortlink_ = value;
            }

            /**
             * <code>string shortlink = 1;</code>
             */
            @SuppressWarnings("unused")
            private void clearShortlink() {

                // Resets to "".
                this.shortlink_ = getDefaultInstance().getShortlink();
            }

            /**
             * <code>string shortlink = 1;</code>
             *
             * @param value The bytes for shortlink to set.
             */
            private void setShortlinkBytes(ByteString value) {
                if ((value == null)) {
                    throw new NullPointerException();
                }
                // Invalid UTF-8 throws before shortlink_ changes.
                checkByteStringIsUtf8(value);
                this.shortlink_ = value.toStringUtf8();
            }

            @Override
            protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
                // Dispatch for the nested message, with the same cases as the outer messages.
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new Data();
                    }
                    case NEW_BUILDER: {
                        return new Builder();
                    }
                    case IS_INITIALIZED: {
                        // No required fields.
                        return DEFAULT_INSTANCE;
                    }
                    case MAKE_IMMUTABLE: {
                        // Nothing to freeze.
                        return null;
                    }
                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        // The same double-checked lazy creation as in the outer messages.
                        Parser<Data> tmpParser = PARSER;
                        if (tmpParser == null) {
                            synchronized (Data.class) {
                                tmpParser = PARSER;
                                if (tmpParser == null) {
                                    // Data's parser uses Data's default as its prototype.
                                    tmpParser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = tmpParser;
                                }
                            }
                        }
                        return tmpParser;
                    }
                    case VISIT: {
                        Visitor visitor = (Visitor) arg0;
                        Data other = (Data) arg1;
                        // An empty shortlink in other leaves this one unchanged during a merge.
                        this.shortlink_ = visitor.visitString(
                                !this.shortlink_.isEmpty(),
                                this.shortlink_,
                                !other.shortlink_.isEmpty(),
                                other.shortlink_);
                        return this;
                    }
                    case MERGE_FROM_STREAM: {
                        CodedInputStream input = (CodedInputStream) arg0;
                        // The registry is unused; Data has no nested messages.
                        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                        boolean done = false;
                        while (!done) {
                            try {
                                // Returns 0 at the end of the nested bytes, which the length
                                // prefix bounds when Data is read inside a response.
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // Tag 10 is field 1, length-delimited.
                                    case 10:
                                        String s = input.readStringRequireUtf8();

                                        // The last shortlink on the wire wins.
                                        this.shortlink_ = s;
                                        break;
                                    default: {
                                        // Unknown tags are skipped.
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // Wrapped unchecked with the partial Data attached.
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e) {
                                throw new RuntimeException(
                                        (new InvalidProtocolBufferException(e.getMessage()))
                                                .setUnfinishedMessage(this));
                            }
                        }
                        // The parsed value lives in this instance.
                        return DEFAULT_INSTANCE;
                    }
                }
                throw new UnsupportedOperationException();
            }

            @Override
            public int getSerializedSize() {
                // -1 until computed.
                int size = this.memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }
                size = 0;
                // shortlink "abc" gives 1 + 1 + 3 = 5 bytes.
                if (!this.shortlink_.isEmpty()) {
                    size += CodedOutputStream
                            .computeStringSize(1, getShortlink());
                }
                // Cached for later calls.
                this.memoizedSerializedSize = size;
                return size;
            }

            @Override
            public void writeTo(CodedOutputStream output) throws IOException {
                // An empty shortlink writes nothing.
                if (!this.shortlink_.isEmpty()) {
                    output.writeString(1, getShortlink());
                }
            }

            /**
             * Mutable companion for Data.
             */
            public static final class Builder extends GeneratedMessageLite.Builder<
                Data, Builder> implements DataOrBuilder {
                private Builder() {
                    // Uses Data's default as its template.
                    super(DEFAULT_INSTANCE);
                }


                /**
                 * <code>string shortlink = 1;</code>
                 *
                 * @return The shortlink.
                 */
                @Override
                public String getShortlink() {
                    // Reads the builder's current shortlink.
                    return instance.getShortlink();
                }

                /**
                 * <code>string shortlink = 1;</code>
                 *
                 * @return The bytes for shortlink.
                 */
                @Override
                public ByteString getShortlinkBytes() {
                    return instance.getShortlinkBytes();
                }

                /**
                 * <code>string shortlink = 1;</code>
                 *
                 * @param value The shortlink to set.
                 * @return This builder for chaining.
                 */
                public Builder setShortlink(
                        String value) {
                    // Copy first, then the null-checked setter.
                    copyOnWrite();
                    instance.setShortlink(value);
                    return this;
                }

                /**
                 * <code>string shortlink = 1;</code>
                 *
                 * @return This builder for chaining.
                 */
                public Builder clearShortlink() {
                    // Resets shortlink to "".
                    copyOnWrite();
                    instance.clearShortlink();
                    return this;
                }

                /**
                 * <code>string shortlink = 1;</code>
                 *
                 * @param value The bytes for shortlink to set.
                 * @return This builder for chaining.
                 */
                public Builder setShortlinkBytes(
                        ByteString value) {
                    copyOnWrite();
                    // The UTF-8 check happens in the private setter.
                    instance.setShortlinkBytes(value);
                    return this;
                }
            }

        }

        /**
         * Mutable companion for ShortLinkRsp.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ShortLinkRsp, Builder>
            implements ShortLinkRspOrBuilder {
            private Builder() {
                // Uses the default response as its template.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>int32 status = 1;</code>
             *
             * @return The status.
             */
            @Override
            public int getStatus() {
                // Reads status from the builder's instance.
                return instance.getStatus();
            }

            /**
             * <code>string reason = 2;</code>
             *
             * @return The reason.
             */
            @Override
            public String getReason() {
                return instance.getReason();
            }

            /**
             * <code>string reason = 2;</code>
             *
             * @return The bytes for reason.
             */
            @Override
            public ByteString getReasonBytes() {
                return instance.getReasonBytes();
            }

            /**
             * <code>Data data = 3;</code>
             *
             * @return Whether the data field is set.
             */
            @Override
            public boolean hasData() {
                // Whether the builder's instance currently holds a Data.
                return instance.hasData();
            }

            /**
             * <code>Data data = 3;</code>
             *
             * @return The data.
             */
            @Override
            public Data getData() {
                // Data's default instance when none is set.
                return instance.getData();
            }

            /**
             * <code>int32 status = 1;</code>
             */
            public Builder setStatus(int value) {
                // Copy first, so an earlier built response keeps its status.
                copyOnWrite();
                instance.setStatus(value);
                return this;
            }

            /**
             * <code>int32 status = 1;</code>
             */
            public Builder clearStatus() {
                // Back to 0.
                copyOnWrite();
                instance.clearStatus();
                return this;
            }

            /**
             * <code>string reason = 2;</code>
             */
            public Builder setReason(String value) {
                // null throws after the copy step.
                copyOnWrite();
                instance.setReason(value);
                return this;
            }

            /**
             * <code>string reason = 2;</code>
             */
            public Builder clearReason() {
                copyOnWrite();
                instance.clearReason();
                return this;
            }

            /**
             * <code>string reason = 2;</code>
             */
            public Builder setReasonBytes(ByteString value) {
                copyOnWrite();
                // Invalid UTF-8 throws.
                instance.setReasonBytes(value);
                return this;
            }

            /**
             * <code>Data data = 3;</code>
             */
            public Builder setData(Data value) {
                // Replaces any stored Data; mergeData combines instead.
                copyOnWrite();
                instance.setData(value);
                return this;
            }

            /**
             * <code>Data data = 3;</code>
             */
            public Builder setData(
                    Data.Builder builderForValue) {
                copyOnWrite();
                // Stores what build() on the given builder returns.
                instance.setData(builderForValue);
                return this;
            }

            /**
             * <code>Data data = 3;</code>
             */
            public Builder mergeData(Data value) {
                copyOnWrite();
                // Combines the value with stored data by the message's mergeData rule.
                instance.mergeData(value);
                return this;
            }

            /**
             * <code>Data data = 3;</code>
             */
            public Builder clearData() {
                copyOnWrite();
                // Makes data absent again.
                instance.clearData();
                return this;
            }
        }

    }

    /**
     * Private: the outer class only groups the message types and is never instantiated.
     */
    private DeepLink() {
    }
}
