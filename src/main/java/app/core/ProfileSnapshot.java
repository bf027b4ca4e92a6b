/*
 * Holds a description made of single parts and Vectors of parts, and copies it deeply. The copy
 * constructor clones each non-null part and rebuilds each list as a new Vector of clones, dropping
 * null entries; clone() runs that constructor. A list left null means absent, and every read here
 * uses the getters with create false, so copying or printing never turns an absent list into an
 * empty one. toString joins the text of each present part in a fixed order.
 */
package app.core;

import java.io.Serializable;
import java.net.URL;
import java.util.Iterator;
import java.util.Vector;

/**
 * Serializable, so any non-null field must hold a serializable object, or writing the snapshot
 * fails with NotSerializableException.
 */
public final class ProfileSnapshot implements Serializable, Cloneable {
    public FieldRecord sourceInfo;
    /**
     * Each list field stays null until its getter is called with create true.
     */
    public Vector methodSpecs;
    public Vector optionsList;
    public Vector typeSpecs;
    public Vector enumValues;
    public Vector oneofs;
    public Vector fieldRecords;
    public Vector fieldOptions;
    public VersionFrame sourceContext;
    public SdpSession mixins;
    public SessionLine apis;
    public FormPayload optionList;
    public UrlParamEntry sourceUrl;
    public CookieHeader syntax;
    public FeatureMapLine featureMap;
    public TypeSpec rootPart;

    /**
     * The descriptor must be non-null. Its fields are only read, except sourceUrl, on which the
     * parsed URL is cached.
     */
    public ProfileSnapshot(ProfileSnapshot descriptor) {
        // Every Throwable, checked or not, is rethrown unchanged through sneakyThrow, so clone()
        // can still catch an InputException raised below.
        try {
            DescriptionField sourceContext = descriptor.sourceContext;
            if (sourceContext != null) {
                // The clone is cast back to VersionFrame, so a clone() that returns another type
                // fails here with ClassCastException.
                VersionFrame versionFrame = (VersionFrame) sourceContext.clone();
                if (versionFrame == null) {
                    // A null clone stops the whole copy, and clone() turns this into
                    // CloneNotSupportedException.
                    throw new InputException("The parameter is null");
                }
                this.sourceContext = versionFrame;
            }
            // Each single part is copied the same way: clone it, cast it, reject a null clone,
            // then store it.
            SdpSession mixins = descriptor.mixins;
            if (mixins != null) {
                SdpSession sdpSession = (SdpSession) mixins.clone();
                if (sdpSession == null) {
                    throw new InputException("The parameter is null");
                }
                this.mixins = sdpSession;
            }
            DescriptionField apis = descriptor.apis;
            if (apis != null) {
                SessionLine sessionLine = (SessionLine) apis.clone();
                if (sessionLine == null) {
                    throw new InputException("The parameter is null");
                }
                this.apis = sessionLine;
            }
            DescriptionField optionList = descriptor.optionList;
            if (optionList != null) {
                FormPayload formPayload = (FormPayload) optionList.clone();
                if (formPayload == null) {
                    throw new InputException("The parameter is null");
                }
                this.optionList = formPayload;
            }
            UrlParamEntry sourceUrl = descriptor.sourceUrl;
            if (sourceUrl != null) {
                // Built new rather than cloned: the copy carries only the resolved URL and leaves
                // urlText null.
                UrlParamEntry urlParamEntry = new UrlParamEntry();
                // Parse and cache the URL from its text form when it has not been resolved yet
                URL url = sourceUrl.url;
                if (url == null) {
                    try {
                        url = new URL(sourceUrl.urlText);
                        sourceUrl.url = url;
                    } catch (Exception e) {
                        url = null;
                    }
                }
                urlParamEntry.url = url;
                urlParamEntry.urlText = null;
                this.sourceUrl = urlParamEntry;
            }
            CookieHeader syntax = descriptor.syntax;
            if (syntax != null) {
                CookieHeader cookieHeader = (CookieHeader) syntax.clone();
                if (cookieHeader == null) {
                    throw new InputException("The parameter is null");
                }
                this.syntax = cookieHeader;
            }
            DescriptionField featureMap = descriptor.featureMap;
            if (featureMap != null) {
                FeatureMapLine featureMapLine = (FeatureMapLine) featureMap.clone();
                if (featureMapLine == null) {
                    throw new InputException("The parameter is null");
                }
                this.featureMap = featureMapLine;
            }
            // The list is read with create false, so a missing list stays null in the copy, and an
            // empty one becomes a new empty Vector.
            Vector typeSpecs = descriptor.getTypeSpecs(false);
            if (typeSpecs != null) {
                Vector copies = new Vector<>();
                for (TypeSpec typeSpec : (Vector<TypeSpec>) typeSpecs) {
                    if (typeSpec != null) {
                        // Each TypeSpec is rebuilt around a clone of its marker, so the copy
                        // shares no marker with the source.
                        SpecMarker marker = (SpecMarker) typeSpec.marker.clone();
                        TypeSpec typeSpecCopy = new TypeSpec(marker);
                        Vector repeatFields = typeSpec.repeatFields;
                        if (repeatFields != null) {
                            for (RepeatField repeatField : (Vector<RepeatField>) repeatFields) {
                                if (repeatField != null) {
                                    RepeatField repeatFieldCopy = (RepeatField) repeatField.clone();
                                    if (repeatFieldCopy == null) {
                                        // A null clone of a repeat field aborts the copy, whereas
                                        // a null entry in the list is just skipped.
                                        SharedCallbacks.throwNull("null repeatField");
                                        throw null;
                                    }
                                    typeSpecCopy.repeatFields.add(repeatFieldCopy);
                                }
                            }
                        }
                        copies.add(typeSpecCopy);
                    }
                }
                this.typeSpecs = copies;
            }
            Vector enumValues = descriptor.getEnumValues(false);
            if (enumValues != null) {
                Vector copies = new Vector<>();
                // Element clones are cast back to their element type, and null entries are left
                // out, so the copy may be shorter than the source.
                for (EnumValue enumValue : (Vector<EnumValue>) enumValues) {
                    if (enumValue != null) {
                        copies.add((EnumValue) enumValue.clone());
                    }
                }
                this.enumValues = copies;
            }
            // getTypeMembers is the getter for fieldOptions.
            Vector fieldOptions = descriptor.getTypeMembers(false);
            if (fieldOptions != null) {
                Vector copies = new Vector<>();
                Iterator iterator = fieldOptions.iterator();
                while (iterator.hasNext()) {
                    // Every element is cast to FieldOption, so a list holding any other type fails
                    // with ClassCastException.
                    DescriptionField fieldOption = (FieldOption) iterator.next();
                    if (fieldOption != null) {
                        copies.add((FieldOption) fieldOption.clone());
                    }
                }
                this.fieldOptions = copies;
            }
            Vector methodSpecs = descriptor.getMethodSpecs(false);
            if (methodSpecs != null) {
                Vector copies = new Vector<>();
                for (MethodSpec methodSpec : (Vector<MethodSpec>) methodSpecs) {
                    if (methodSpec != null) {
                        copies.add((MethodSpec) methodSpec.clone());
                    }
                }
                this.methodSpecs = copies;
            }
            Vector optionsList = descriptor.getOptionsList(false);
            if (optionsList != null) {
                Vector copies = new Vector<>();
                Iterator iterator = optionsList.iterator();
                while (iterator.hasNext()) {
                    DescriptionField option = (OptionEntry) iterator.next();
                    if (option != null) {
                        copies.add((OptionEntry) option.clone());
                    }
                }
                this.optionsList = copies;
            }
            Vector oneofs = descriptor.getOneofs(false);
            if (oneofs != null) {
                Vector copies = new Vector<>();
                for (OneofEntry oneof : (Vector<OneofEntry>) oneofs) {
                    if (oneof != null) {
                        copies.add((OneofEntry) oneof.clone());
                    }
                }
                this.oneofs = copies;
            }
            // Each record is rebuilt part by part rather than cloned as a whole.
            Vector fieldRecords = descriptor.getFieldRecords(false);
            if (fieldRecords != null) {
                Vector copies = new Vector<>();
                // A null record is skipped, and a record without a header keeps a null header in
                // its copy.
                for (FieldRecord record : (Vector<FieldRecord>) fieldRecords) {
                    if (record != null) {
                        FieldRecord recordCopy = new FieldRecord();
                        RecordHeader header = record.header;
                        if (header != null) {
                            // The header's kind, port, portCount and transport are assigned
                            // directly, not cloned.
                            RecordHeader headerCopy = new RecordHeader();
                            headerCopy.kind = header.kind;
                            headerCopy.port = header.port;
                            headerCopy.portCount = header.portCount;
                            headerCopy.transport = header.transport;
                            Vector formats = header.formats;
                            if (formats != null) {
                                Vector formatCopies = new Vector<>();
                                for (Object format : formats) {
                                    if (format != null) {
                                        // Each non-null format is stored as its String.valueOf
                                        // text, so an Integer 5 becomes "5"; null formats are
                                        // dropped.
                                        formatCopies.add(String.valueOf(format));
                                    }
                                }
                                headerCopy.formats = formatCopies;
                            }
                            recordCopy.header = headerCopy;
                        }
                        DescriptionField recordOptionList = record.optionList;
                        if (recordOptionList != null) {
                            recordCopy.optionList = (FormPayload) recordOptionList.clone();
                        }
                        CookieHeader recordSyntax = record.syntax;
                        if (recordSyntax != null) {
                            recordCopy.syntax = (CookieHeader) recordSyntax.clone();
                        }
                        // The record's options and oneofs are copied element by element, skipping
                        // nulls just as the top-level lists do.
                        Vector recordOptions = record.options;
                        if (recordOptions != null) {
                            Vector optionCopies = new Vector<>();
                            Iterator iterator = recordOptions.iterator();
                            while (iterator.hasNext()) {
                                DescriptionField option = (OptionEntry) iterator.next();
                                if (option != null) {
                                    optionCopies.add((OptionEntry) option.clone());
                                }
                            }
                            recordCopy.options = optionCopies;
                        }
                        DescriptionField recordFeatureMap = record.featureMap;
                        if (recordFeatureMap != null) {
                            recordCopy.featureMap = (FeatureMapLine) recordFeatureMap.clone();
                        }
                        Vector recordOneofs = record.oneofs;
                        if (recordOneofs != null) {
                            Vector oneofCopies = new Vector<>();
                            for (OneofEntry oneof : (Vector<OneofEntry>) recordOneofs) {
                                if (oneof != null) {
                                    oneofCopies.add((OneofEntry) oneof.clone());
                                }
                            }
                            recordCopy.oneofs = oneofCopies;
                        }
                        copies.add(recordCopy);
                    }
                }
                this.fieldRecords = copies;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw in front of it only marks the end of this path.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Appends each element in index order through StringBuilder.append(Object), so ["ab", "cd"]
     * gives "abcd", a null element adds "null" and an empty Vector gives an empty result. The
     * vector itself must be non-null.
     */
    public static String concatenate(Vector vector) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < vector.size(); i++) {
            builder.append(vector.elementAt(i));
        }
        return builder.toString();
    }

    /**
     * With create false this only reads. With create true, a null list is replaced by a new empty
     * Vector that is stored and returned, so later calls get the same object. The other list
     * getters follow the same rule.
     */
    public final Vector getOneofs(boolean create) {
        if (this.oneofs == null && create) {
            this.oneofs = new Vector<>();
        }
        return this.oneofs;
    }

    public final Vector getOptionsList(boolean create) {
        if (this.optionsList == null && create) {
            this.optionsList = new Vector<>();
        }
        return this.optionsList;
    }

    /**
     * Copies through the constructor: an InputException from it becomes
     * CloneNotSupportedException, and any other Throwable passes through unchanged.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        try {
            if (false) {
                throw (InputException) null;
            }
            return new ProfileSnapshot(this);
        } catch (InputException e) {
            throw new CloneNotSupportedException();
        }
    }

    public final Vector getEnumValues(boolean create) {
        if (this.enumValues == null && create) {
            this.enumValues = new Vector<>();
        }
        return this.enumValues;
    }

    public final Vector getFieldRecords(boolean create) {
        if (this.fieldRecords == null && create) {
            this.fieldRecords = new Vector<>();
        }
        return this.fieldRecords;
    }

    /**
     * Reads and creates fieldOptions, not a field matching its own name.
     */
    public final Vector getTypeMembers(boolean create) {
        if (this.fieldOptions == null && create) {
            this.fieldOptions = new Vector<>();
        }
        return this.fieldOptions;
    }

    public final Vector getTypeSpecs(boolean create) {
        if (this.typeSpecs == null && create) {
            this.typeSpecs = new Vector<>();
        }
        return this.typeSpecs;
    }

    public final Vector getMethodSpecs(boolean create) {
        if (this.methodSpecs == null && create) {
            this.methodSpecs = new Vector<>();
        }
        return this.methodSpecs;
    }

    /**
     * Appends, in this order, sourceContext, mixins, apis, optionList, sourceUrl, enumValues,
     * fieldOptions, syntax, optionsList, typeSpecs, methodSpecs, featureMap, oneofs and
     * fieldRecords; each absent part adds nothing.
     */
    @Override
    public final String toString() {
        StringBuilder v0 = new StringBuilder();
        VersionFrame sourceContext = this.sourceContext;
        String empty = "";
        v0.append(sourceContext == null ? "" : sourceContext.describe());
        SdpSession mixins = this.mixins;
        v0.append(mixins == null ? "" : mixins.describe());
        SessionLine apis = this.apis;
        v0.append(apis == null ? "" : apis.describe());
        FormPayload optionList = this.optionList;
        v0.append(optionList == null ? "" : optionList.describe());
        // An InputException raised from sourceUrl onward is ignored, and the text built up to that
        // point is still returned.
        try {
            if (false) {
                throw (InputException) null;
            }
            UrlParamEntry sourceUrl = this.sourceUrl;
            v0.append(sourceUrl == null ? "" : sourceUrl.describe());
            // The getters are called with create false, so printing never allocates an empty list.
            v0.append(getEnumValues(false) == null ? "" : ProfileSnapshot.concatenate(this.getEnumValues(false)));
            v0.append(getTypeMembers(false) == null ? "" : ProfileSnapshot.concatenate(this.getTypeMembers(false)));
            CookieHeader syntax = this.syntax;
            v0.append(syntax == null ? "" : syntax.describe());
            v0.append(getOptionsList(false) == null ? "" : ProfileSnapshot.concatenate(this.getOptionsList(false)));
            v0.append(getTypeSpecs(false) == null ? "" : ProfileSnapshot.concatenate(this.getTypeSpecs(false)));
            v0.append(getMethodSpecs(false) == null ? "" : ProfileSnapshot.concatenate(this.getMethodSpecs(false)));
            FeatureMapLine featureMap = this.featureMap;
            v0.append(featureMap == null ? "" : featureMap.describe());
            v0.append(getOneofs(false) == null ? "" : ProfileSnapshot.concatenate(this.getOneofs(false)));
            v0.append(getFieldRecords(false) != null ? ProfileSnapshot.concatenate(this.getFieldRecords(false)) : empty);
        } catch (InputException e) {}
        return v0.toString();
    }

    /**
     * Creates an empty snapshot in which every part is null.
     */
    public ProfileSnapshot() {}

    /**
     * The cast to T is unchecked, so t is thrown as it is, checked or not, without being wrapped
     * or declared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
