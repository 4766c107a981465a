/*
 * Defines three protobuf-lite messages: ParamReq with one string code, ParamRsp with an int32
 * status, a string reason and an optional nested Data, and Data with one string param. Each
 * message builds an immutable DEFAULT_INSTANCE in a static block, and its parsers and builders all
 * start from that instance. GeneratedMessageLite calls each message's dynamicMethod with a
 * MethodToInvoke to create instances, merge and parse streams. Builders copy their message through
 * copyOnWrite before calling its private setters. Serialization skips fields that hold their
 * default value, and each message caches its computed size.
 */
package com.caltanix.sdk.proto.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Only a namespace for the message types; its private constructor means it is never instantiated.
 */
public final class CodeParam {

    /**
     * The body is empty because these messages declare no extensions, so the registry is left
     * unchanged.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Read-only view shared by ParamReq and its Builder, so reading code can accept either one.
     */
    public interface ParamReqOrBuilder extends MessageLiteOrBuilder {

        /**
         * <code>string code = 1;</code>
         *
         * @return The code.
         */
        String getCode();

        /**
         * <code>string code = 1;</code>
         *
         * @return The bytes for code.
         */
        ByteString getCodeBytes();
    }

    /**
     * Message with a single string field, number 1, whose wire tag is 10.
     */
    public static final class ParamReq extends
            GeneratedMessageLite<ParamReq, ParamReq.Builder> implements ParamReqOrBuilder {
        /**
         * The all-default, frozen message. getDefaultInstance, parser() and newBuilder all start
         * from it.
         */
        private static final ParamReq DEFAULT_INSTANCE;
        public static final int CODE_FIELD_NUMBER = 1;
        /**
         * Created lazily in GET_PARSER. volatile makes sure a thread that sees a non-null value
         * also sees the parser fully constructed.
         */
        private static volatile Parser<ParamReq> PARSER;
        /**
         * Starts as "" rather than null, and the setters reject null, so the isEmpty checks below
         * never meet a null.
         */
        private String code_ = "";

        static {
            DEFAULT_INSTANCE = new ParamReq();
            // After this, the default instance can be shared between threads and builders without
            // being changed.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Private, so new messages come only from builders, parsers or NEW_MUTABLE_INSTANCE.
         */
        private ParamReq() {}

        public static ParamReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ParamReq> parser() {
            // Asks the default instance for its parser, which lands in the GET_PARSER branch of
            // dynamicMethod.
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder() {
            // toBuilder on the default instance goes through NEW_BUILDER. The cast narrows the
            // library's builder type to this Builder.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ParamReq prototype) {
            // Starts a builder at the defaults, then merges the prototype, so every non-empty
            // field of the prototype is copied in.
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        public static ParamReq parseFrom(InputStream input) throws IOException {
            // Reads the entire stream as one message. Malformed bytes surface as
            // InvalidProtocolBufferException.
            return (ParamReq) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ParamReq parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ParamReq) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ParamReq parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return (ParamReq) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ParamReq parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (ParamReq) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ParamReq parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return (ParamReq) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ParamReq parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (ParamReq) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ParamReq parseFrom(CodedInputStream input) throws IOException {
            return (ParamReq) GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ParamReq parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ParamReq) GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ParamReq parseDelimitedFrom(InputStream input)
                throws IOException {
            // Reads a varint length prefix and then exactly that many bytes, so several messages
            // can share one stream.
            return (ParamReq) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ParamReq parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (ParamReq) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * <code>string code = 1;</code>
         *
         * @return The code.
         */
        @Override
        public String getCode() {
            // Never null: an unset code reads as "".
            return this.code_;
        }

        /**
         * <code>string code = 1;</code>
         *
         * @return The bytes for code.
         */
        @Override
        public ByteString getCodeBytes() {
            // Encodes the string again on every call. Nothing is cached, so repeated calls
            // allocate a new ByteString each time.
            return ByteString.copyFromUtf8(this.code_);
        }

        /**
         * <code>string code = 1;</code>
         *
         * @param value The code to set.
         */
        private void setCode(String value) {
            // Null is refused outright; clearCode is the way to reset the field.
            if ((value == null)) {
                throw new NullPointerException();
            }
            this.code_ = value;
        }

        /**
         * <code>string code = 1;</code>
         */
        @SuppressWarnings("unused")
        private void clearCode() {

            // Resets to the default instance's value, which is "".
            this.code_ = getDefaultInstance().getCode();
        }

        /**
         * <code>string code = 1;</code>
         *
         * @param value The bytes for code to set.
         */
        private void setCodeBytes(ByteString value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            // Bytes that are not valid UTF-8 are rejected before decoding, so code_ only ever
            // holds text decoded from valid UTF-8.
            checkByteStringIsUtf8(value);
            this.code_ = value.toStringUtf8();
        }

        /**
         * The single entry point through which GeneratedMessageLite creates, merges and parses
         * this message.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // A fresh, writable message. Builders copy into one of these, and the parser
                    // fills one through MERGE_FROM_STREAM.
                    return new ParamReq();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case IS_INITIALIZED: {
                    // Any non-null answer means initialized. With no required fields, every
                    // ParamReq counts as initialized.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // There are no repeated or map fields to freeze, so there is nothing to do.
                    return null;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<ParamReq> tmpParser = PARSER;
                    if (tmpParser == null) {
                        // The second read inside the lock stops a thread from replacing a parser
                        // that another thread installed between the first check and the lock.
                        synchronized (ParamReq.class) {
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
                    ParamReq other = (ParamReq) arg1;
                    // Each side's presence is taken to be a non-empty string. Under a merge, this
                    // "" and other "abc" gives "abc", while this "x" and other "" keeps "x".
                    this.code_ = visitor.visitString(
                            !this.code_.isEmpty(),
                            this.code_,
                            !other.code_.isEmpty(),
                            other.code_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    // Loops until readTag returns 0 at the end of input, or until skipField
                    // reports an end-group tag.
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // A tag is the field number shifted left by 3, ORed with the wire
                            // type. Here 10 = (1 << 3) | 2, which is field 1, length-delimited.
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    // Invalid UTF-8 fails the parse rather than being stored as
                                    // replacement characters. A repeated field 1 overwrites the
                                    // earlier value.
                                    String s = input.readStringRequireUtf8();

                                    this.code_ = s;
                                    break;
                                default: {
                                    // Unknown fields are skipped and dropped, so they are not kept
                                    // for re-serialization.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod cannot throw checked exceptions, so the error travels
                            // inside a RuntimeException with the partly filled message attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain IO failures are turned into InvalidProtocolBufferException
                            // first, so callers always see one exception type.
                            throw new RuntimeException(
                                    (new InvalidProtocolBufferException(e.getMessage()))
                                            .setUnfinishedMessage(this));
                        }
                    }
                    // The parsed values live in this instance. The return value here only signals
                    // completion.
                    return DEFAULT_INSTANCE;
                }
            }
            // Any MethodToInvoke not handled above is rejected.
            throw new UnsupportedOperationException();
        }

        @Override
        public int getSerializedSize() {
            // -1 means the size has not been computed yet. Once computed it is kept, since a built
            // message does not change.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // An empty code adds nothing, so the default message serializes to 0 bytes. For code
            // "ab" the size is 1 tag byte + 1 length byte + 2 bytes of text = 4.
            if (!this.code_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(1, getCode());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // This check must match the one in getSerializedSize, or the length prefixes written
            // for nested or delimited use would not match the bytes.
            if (!this.code_.isEmpty()) {
                output.writeString(1, getCode());
            }
        }

        /**
         * Wraps a private message copy in instance. Every setter calls copyOnWrite first, so a
         * message already returned by build is never changed afterwards.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<
            ParamReq, Builder> implements ParamReqOrBuilder {
            private Builder() {
                // Begins by sharing the default instance. The first write replaces it with a
                // private copy.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>string code = 1;</code>
             *
             * @return The code.
             */
            @Override
            public String getCode() {
                // Reads go straight to the current instance and need no copy.
                return instance.getCode();
            }

            /**
             * <code>string code = 1;</code>
             *
             * @return The bytes for code.
             */
            @Override
            public ByteString getCodeBytes() {
                return instance.getCodeBytes();
            }

            /**
             * <code>string code = 1;</code>
             *
             * @param value The code to set.
             * @return This builder for chaining.
             */
            public Builder setCode(
                    String value) {
                // The copy is made before setCode runs, so a null value throws only after the
                // builder holds its own copy, and that copy is left unchanged.
                copyOnWrite();
                instance.setCode(value);
                return this;
            }

            /**
             * <code>string code = 1;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearCode() {
                copyOnWrite();
                // Resets the builder's copy to "", which is then omitted from the wire.
                instance.clearCode();
                return this;
            }

            /**
             * <code>string code = 1;</code>
             *
             * @param value The bytes for code to set.
             * @return This builder for chaining.
             */
            public Builder setCodeBytes(
                    ByteString value) {
                copyOnWrite();
                // UTF-8 validation happens inside the message setter. Invalid bytes throw and
                // leave the previous code in place.
                instance.setCodeBytes(value);
                return this;
            }
        }

    }

    /**
     * Adds hasData to the read-only view, because only the nested message field tracks presence,
     * through a null reference.
     */
    public interface ParamRspOrBuilder extends MessageLiteOrBuilder {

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
        ParamRsp.Data getData();
    }

    /**
     * Response message: status is field 1 (int32), reason is field 2 (string) and data is field 3
     * (nested Data). On the wire these become tags 8, 18 and 26.
     */
    public static final class ParamRsp extends
            GeneratedMessageLite<ParamRsp, ParamRsp.Builder> implements ParamRspOrBuilder {
        private static final ParamRsp DEFAULT_INSTANCE;
        public static final int STATUS_FIELD_NUMBER = 1;
        public static final int REASON_FIELD_NUMBER = 2;
        public static final int DATA_FIELD_NUMBER = 3;
        private static volatile Parser<ParamRsp> PARSER;
        /**
         * 0 is the default value, so a zero status is never written and reads back as 0.
         */
        private int status_;
        private String reason_ = "";
        /**
         * Null means the field is absent. getData substitutes Data's default instance, so callers
         * never receive null.
         */
        private Data data_;

        static {
            DEFAULT_INSTANCE = new ParamRsp();
            DEFAULT_INSTANCE.makeImmutable();
        }

        private ParamRsp() {}

        public static ParamRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ParamRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ParamRsp prototype) {
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        public static ParamRsp parseFrom(InputStream input) throws IOException {
            return (ParamRsp) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ParamRsp parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ParamRsp) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ParamRsp parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return (ParamRsp) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ParamRsp parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (ParamRsp) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ParamRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return (ParamRsp) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ParamRsp parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (ParamRsp) GeneratedMessageLite
                    .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ParamRsp parseFrom(CodedInputStream input) throws IOException {
            return (ParamRsp) GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ParamRsp parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ParamRsp) GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ParamRsp parseDelimitedFrom(InputStream input)
                throws IOException {
            return (ParamRsp) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ParamRsp parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (ParamRsp) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * <code>int32 status = 1;</code>
         *
         * @return The status.
         */
        @Override
        public int getStatus() {
            return this.status_;
        }

        /**
         * <code>int32 status = 1;</code>
         *
         * @param value The status to set.
         */
        private void setStatus(int value) {
            this.status_ = value;
        }

        /**
         * <code>int32 status = 1;</code>
         */
        @SuppressWarnings("unused")
        private void clearStatus() {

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
            this.reason_ = value;
        }

        /**
         * <code>string reason = 2;</code>
         */
        @SuppressWarnings("unused")
        private void clearReason() {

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
            checkByteStringIsUtf8(value);
            this.reason_ = value.toStringUtf8();
        }

        @Override
        public boolean hasData() {
            // A Data set to its default instance still counts as present. It is then written as
            // tag 26 plus a zero length, which is 2 bytes.
            return this.data_ != null;
        }

        /**
         * <code>Data data = 3;</code>
         *
         * @return The data.
         */
        @Override
        public Data getData() {
            // Returns the shared default when the field is unset, so check hasData to tell
            // "absent" from "empty".
            return this.data_ == null ? Data.getDefaultInstance() : this.data_;
        }

        /**
         * <code>Data data = 3;</code>
         */
        private void setData(Data value) {
            if ((value == null)) {
                throw new NullPointerException();
            }
            this.data_ = value;
        }

        /**
         * <code>Data data = 3;</code>
         */
        private void setData(Data.Builder builderForValue) {
            // Stores the builder's built message. A null builder fails here with a
            // NullPointerException.
            this.data_ = builderForValue.build();
        }

        /**
         * <code>Data data = 3;</code>
         */
        @SuppressWarnings("all")
        private void mergeData(Data value) {
            // A non-default existing Data is merged field by field. Otherwise the value simply
            // replaces it. With existing param "a", merging param "" keeps "a", and merging "b"
            // gives "b".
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
            // Makes hasData false again and stops field 3 from being written.
            this.data_ = null;
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ParamRsp();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<ParamRsp> tmpParser = PARSER;
                    if (tmpParser == null) {
                        synchronized (ParamRsp.class) {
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
                    ParamRsp other = (ParamRsp) arg1;
                    // For the int field, presence means non-zero. A merge therefore keeps this
                    // status unless other's status is non-zero.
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
                    // Nested messages are combined through the visitor. Under a merge this behaves
                    // like mergeData.
                    this.data_ = visitor.visitMessage(this.data_, other.data_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    // Tag 8 = (1 << 3) | 0, which is field 1 as a varint.
                                    this.status_ = input.readInt32();
                                    break;
                                // Tag 18 = (2 << 3) | 2, which is field 2, length-delimited.
                                case 18:
                                    String s = input.readStringRequireUtf8();

                                    this.reason_ = s;
                                    break;
                                // Tag 26 = (3 << 3) | 2, which is field 3. If Data already
                                // appeared earlier in the stream, the new occurrence is merged
                                // into it instead of replacing it. For example, param "a" followed
                                // by param "" keeps "a".
                                case 26: {
                                    Data.Builder subBuilder = null;
                                    if (this.data_ != null) {
                                        subBuilder = this.data_.toBuilder();
                                    }
                                    // Reads the length prefix, then parses exactly that many bytes
                                    // as a Data.
                                    this.data_ = input.readMessage(Data.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.data_);
                                        // buildPartial skips the initialization check, which is
                                        // harmless because Data has no required fields.
                                        this.data_ = subBuilder.buildPartial();
                                    }

                                    break;
                                }
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    (new InvalidProtocolBufferException(e.getMessage()))
                                            .setUnfinishedMessage(this));
                        }
                    }
                    // As in ParamReq, the parsed values live in this instance and the return value
                    // only marks completion.
                    return DEFAULT_INSTANCE;
                }
            }
            throw new UnsupportedOperationException();
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // A non-zero status costs one tag byte plus its varint. Status 200 takes 1 + 2 = 3
            // bytes, and a negative status is sign-extended to a 10-byte varint, making 11.
            if (this.status_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(1, this.status_);
            }
            if (!this.reason_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getReason());
            }
            // Presence, not content, decides here, so an empty Data still adds its tag and a zero
            // length.
            if (this.data_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(3, getData());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.status_ != 0) {
                output.writeInt32(1, this.status_);
            }
            if (!this.reason_.isEmpty()) {
                output.writeString(2, getReason());
            }
            if (this.data_ != null) {
                // Writes the length of Data, then its bytes. The length comes from Data's cached
                // getSerializedSize.
                output.writeMessage(3, getData());
            }
        }

        /**
         * Read-only view shared by Data and its Builder.
         */
        public interface DataOrBuilder extends MessageLiteOrBuilder {

            /**
             * <code>string param = 1;</code>
             *
             * @return The param.
             */
            String getParam();

            /**
             * <code>string param = 1;</code>
             *
             * @return The bytes for param.
             */
            ByteString getParamBytes();
        }

        /**
         * Nested message with one string field, param, number 1, whose wire tag is 10.
         */
        public static final class Data extends
                GeneratedMessageLite<Data, Data.Builder> implements DataOrBuilder {
            private static final Data DEFAULT_INSTANCE;
            public static final int PARAM_FIELD_NUMBER = 1;
            private static volatile Parser<Data> PARSER;
            /**
             * Starts as "" and never becomes null, because setParam refuses null.
             */
            private String param_ = "";

            static {
                DEFAULT_INSTANCE = new Data();
                // Frozen, so ParamRsp.getData can hand this instance to any caller without risk of
                // it being changed.
                DEFAULT_INSTANCE.makeImmutable();
            }

            private Data() {}

            public static Data getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<Data> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(Data prototype) {
                return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
            }

            public static Data parseFrom(InputStream input) throws IOException {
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
                return (Data) parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static Data parseDelimitedFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return (Data) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            /**
             * <code>string param = 1;</code>
             *
             * @return The param.
             */
            @Override
            public String getParam() {
                return this.param_;
            }

            /**
             * <code>string param = 1;</code>
             *
             * @return The bytes for param.
             */
            @Override
            public ByteString getParamBytes() {
                // Encodes the string again on every call, like getCodeBytes.
                return ByteString.copyFromUtf8(this.param_);
            }

            /**
             * <code>string param = 1;</code>
             *
             * @param value The param to set.
             */
            private void setParam(String value) {
                // Null is refused. Use clearParam to reset the value to "".
                if ((value == null)) {
                    throw new NullPointerException();
                }
                this.param_ = value;
            }

            /**
             * <code>string param = 1;</code>
             */
            @SuppressWarnings("unused")
            private void clearParam() {

                // Resets to the default instance's param, which is "".
                this.param_ = getDefaultInstance().getParam();
            }

            /**
             * <code>string param = 1;</code>
             *
             * @param value The bytes for param to set.
             */
            private void setParamBytes(ByteString value) {
                if ((value == null)) {
                    throw new NullPointerException();
                }
                // Invalid UTF-8 throws here before param_ is touched.
                checkByteStringIsUtf8(value);
                this.param_ = value.toStringUtf8();
            }

            @Override
            protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        // Fresh writable Data, used by Builder.copyOnWrite and by readMessage in
                        // ParamRsp's parse.
                        return new Data();
                    }
                    case NEW_BUILDER: {
                        return new Builder();
                    }
                    case IS_INITIALIZED: {
                        return DEFAULT_INSTANCE;
                    }
                    case MAKE_IMMUTABLE: {
                        return null;
                    }
                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        Parser<Data> tmpParser = PARSER;
                        if (tmpParser == null) {
                            synchronized (Data.class) {
                                tmpParser = PARSER;
                                if (tmpParser == null) {
                                    // Same double-checked creation as in ParamReq. The lock is on
                                    // Data.class, so it is independent of the outer message's
                                    // lock.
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
                        // Non-empty means present. Under a merge, other's "b" overrides this "a",
                        // while other's "" keeps "a".
                        this.param_ = visitor.visitString(
                                !this.param_.isEmpty(),
                                this.param_,
                                !other.param_.isEmpty(),
                                other.param_);
                        return this;
                    }
                    case MERGE_FROM_STREAM: {
                        CodedInputStream input = (CodedInputStream) arg0;
                        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // Tag 10 = (1 << 3) | 2, which is param. Unknown tags fall to
                                    // skipField, which drops them.
                                    case 10:
                                        String s = input.readStringRequireUtf8();

                                        this.param_ = s;
                                        break;
                                    default: {
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                }
                            } catch (InvalidProtocolBufferException e) {
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e) {
                                throw new RuntimeException(
                                        (new InvalidProtocolBufferException(e.getMessage()))
                                                .setUnfinishedMessage(this));
                            }
                        }
                        // The parsed values sit in this instance, and readMessage in ParamRsp uses
                        // them from there.
                        return DEFAULT_INSTANCE;
                    }
                }
                throw new UnsupportedOperationException();
            }

            @Override
            public int getSerializedSize() {
                int size = this.memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }
                size = 0;
                // An empty param writes nothing, which is why a default Data has a body of 0
                // bytes.
                if (!this.param_.isEmpty()) {
                    size += CodedOutputStream
                            .computeStringSize(1, getParam());
                }
                this.memoizedSerializedSize = size;
                return size;
            }

            @Override
            public void writeTo(CodedOutputStream output) throws IOException {
                // Must stay in step with getSerializedSize, because ParamRsp writes Data's length
                // before its bytes.
                if (!this.param_.isEmpty()) {
                    output.writeString(1, getParam());
                }
            }

            /**
             * Builder over a private Data copy. copyOnWrite precedes every change.
             */
            public static final class Builder extends GeneratedMessageLite.Builder<
                Data, Builder> implements DataOrBuilder {
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }


                /**
                 * <code>string param = 1;</code>
                 *
                 * @return The param.
                 */
                @Override
                public String getParam() {
                    return instance.getParam();
                }

                /**
                 * <code>string param = 1;</code>
                 *
                 * @return The bytes for param.
                 */
                @Override
                public ByteString getParamBytes() {
                    return instance.getParamBytes();
                }

                /**
                 * <code>string param = 1;</code>
                 *
                 * @param value The param to set.
                 * @return This builder for chaining.
                 */
                public Builder setParam(
                        String value) {
                    // Copies first, then sets. A null value throws from the message setter and
                    // leaves the copy unchanged.
                    copyOnWrite();
                    instance.setParam(value);
                    return this;
                }

                /**
                 * <code>string param = 1;</code>
                 *
                 * @return This builder for chaining.
                 */
                public Builder clearParam() {
                    // Resets the builder's copy so that param is omitted from the wire.
                    copyOnWrite();
                    instance.clearParam();
                    return this;
                }

                /**
                 * <code>string param = 1;</code>
                 *
                 * @param value The bytes for param to set.
                 * @return This builder for chaining.
                 */
                public Builder setParamBytes(
                        ByteString value) {
                    copyOnWrite();
                    // UTF-8 is checked inside the message setter before the value is stored.
                    instance.setParamBytes(value);
                    return this;
                }
            }

        }

        /**
         * Builder over a private ParamRsp copy. Reads delegate to instance, and writes call
         * copyOnWrite first.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ParamRsp, Builder>
            implements ParamRspOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>int32 status = 1;</code>
             *
             * @return The status.
             */
            @Override
            public int getStatus() {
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
                return instance.hasData();
            }

            /**
             * <code>Data data = 3;</code>
             *
             * @return The data.
             */
            @Override
            public Data getData() {
                return instance.getData();
            }

            /**
             * <code>int32 status = 1;</code>
             */
            public Builder setStatus(int value) {
                copyOnWrite();
                // Any int is accepted. 0 is the same as unset and is not written.
                instance.setStatus(value);
                return this;
            }

            /**
             * <code>int32 status = 1;</code>
             */
            public Builder clearStatus() {
                copyOnWrite();
                // Sets status back to 0, so field 1 disappears from the output.
                instance.clearStatus();
                return this;
            }

            /**
             * <code>string reason = 2;</code>
             */
            public Builder setReason(String value) {
                copyOnWrite();
                // A null reason throws a NullPointerException from the message setter after the
                // copy is made.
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
                // The bytes must be valid UTF-8, or the message setter throws.
                instance.setReasonBytes(value);
                return this;
            }

            /**
             * <code>Data data = 3;</code>
             */
            public Builder setData(Data value) {
                copyOnWrite();
                // Replaces any existing Data completely, with no merging. A null value throws.
                instance.setData(value);
                return this;
            }

            /**
             * <code>Data data = 3;</code>
             */
            public Builder setData(
                    Data.Builder builderForValue) {
                copyOnWrite();
                // Builds the given Data builder right away and stores the result.
                instance.setData(builderForValue);
                return this;
            }

            /**
             * <code>Data data = 3;</code>
             */
            public Builder mergeData(Data value) {
                copyOnWrite();
                // Merges into the existing Data only when it is set and not the default. Otherwise
                // the value is stored as it is.
                instance.mergeData(value);
                return this;
            }

            /**
             * <code>Data data = 3;</code>
             */
            public Builder clearData() {
                copyOnWrite();
                // Removes Data, so hasData becomes false and getData returns the default instance.
                instance.clearData();
                return this;
            }
        }

    }

    /**
     * Private, so the class only groups the message types.
     */
    private CodeParam() {
    }
}
