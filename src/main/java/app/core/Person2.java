/*
 * Immutable value type for one person: the user and manager ids, display data, guest and self
 * flags, and team names. equals, hashCode and toString each cover all eleven fields in the same
 * order, so two instances with equal field values compare equal and produce the same hash.
 */
package app.core;


import java.util.ArrayList;

public final class Person2 {
    public final String department;
    public final boolean isGuest;
    public final boolean isSelf;
    public final String location;
    public final int managerId;
    public final String name;
    public final String profilePic;
    public final String roleLabel;
    public final ArrayList<String> teams;
    public final String title;
    public final int userId;

    /**
     * The argument order matches the field order used by equals and toString. Two pairs of
     * same-typed arguments (the two ints and several strings) can be swapped by a caller without
     * any compile error.
     */
    public Person2(int userId, String name, String profilePic, String roleLabel, boolean isGuest, String title, String department, ArrayList<String> teams, int managerId, String location, boolean isSelf) {
        this.userId = userId;
        this.name = name;
        this.profilePic = profilePic;
        this.roleLabel = roleLabel;
        this.isGuest = isGuest;
        this.title = title;
        this.department = department;
        this.teams = teams;
        this.managerId = managerId;
        this.location = location;
        this.isSelf = isSelf;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Person2)) {
            return false;
        }
        Person2 person = (Person2) obj;
        // name, roleLabel, title, teams and location are dereferenced directly, so a null in them
        // on this object throws. profilePic and department go through Intrinsics.areEqual.
        return this.userId == person.userId && this.name.equals(person.name) && kotlin.jvm.internal.Intrinsics.areEqual(this.profilePic, person.profilePic) && this.roleLabel.equals(person.roleLabel) && this.isGuest == person.isGuest && this.title.equals(person.title) && kotlin.jvm.internal.Intrinsics.areEqual(this.department, person.department) && this.teams.equals(person.teams) && this.managerId == person.managerId && this.location.equals(person.location) && this.isSelf == person.isSelf;
    }

    @Override
    public final int hashCode() {
        // Builds the hash step by step, multiplying by 31 and adding the next field's hash in the
        // order equals compares them.
        int nameHash = HashHelper.combineString(Integer.hashCode(this.userId) * 31, 31, this.name);
        String pic = this.profilePic;
        // A null profilePic contributes 0 at its step.
        int departmentHash = HashHelper.combineString(HashHelper.combineString(CommonUtils.hashBoolean(HashHelper.combineString((nameHash + (pic == null ? 0 : pic.hashCode())) * 31, 31, this.roleLabel), 31, this.isGuest), 31, this.title), 31, this.department);
        int teamsHash = DataClassSupport.combineObject(this.teams, departmentHash, 31);
        int locationHash = HashHelper.combineString(HashHelper.combineInt(this.managerId, teamsHash, 31), 31, this.location);
        // isSelf is added last without a further multiply by 31.
        return Boolean.hashCode(this.isSelf) + locationHash;
    }

    @Override
    public final String toString() {
        // Produces text of the form "Person(userId=7, name=..., ..., isSelf=false)", prefixed
        // "Person" rather than the class name.
        StringBuilder newBuilderFive = AppHelpers5.newBuilderFive(this.userId, "Person(userId=", ", name=", this.name, ", profilePic=");
        AppHelpers5.appendAll4(newBuilderFive, this.profilePic, ", roleLabel=", this.roleLabel, ", isGuest=");
        DrawableFactory.appendBoolAndStrings(newBuilderFive, this.isGuest, ", title=", this.title, ", department=");
        newBuilderFive.append(this.department);
        newBuilderFive.append(", teams=");
        newBuilderFive.append(this.teams);
        newBuilderFive.append(", managerId=");
        DrawableFactory.appendIntAndStrings(this.managerId, ", location=", this.location, ", isSelf=", newBuilderFive);
        return ViewUtils.finishBuilder(newBuilderFive, this.isSelf, ")");
    }
}
