/*
 * Wraps an admin activity and an integer id as a no-argument callback. Invoking it reloads the
 * screen through loadScreen(true) and returns the unit value, and every id takes that same path.
 */
package app.core;

import me.velrator.friendstime.AdminSchirmActivity;

public final class AdminScreenAction implements NoArgFunction {
public final int id;
public final AdminSchirmActivity activity;

public AdminScreenAction(AdminSchirmActivity activity, int id) {
super();
this.id = id;
this.activity = activity;
}

@Override
public final Object invoke() {
int id = this.id;
UnitValue unit = UnitValue.INSTANCE;
AdminSchirmActivity activity = this.activity;
switch (id) {
case 0:
activity.loadScreen(true);
return unit;
case 1:
activity.loadScreen(true);
return unit;
default:
activity.loadScreen(true);
return unit;
}
}
}
