package com.fenvinex;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int coordinate=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int lake=0x7f020002;
        public static final int water=0x7f020003;
    }
    public static final class id {
        public static final int alphaLabelOfCoordinate=0x7f06000a;
        public static final int alphaOfCoordinate=0x7f06000b;
        public static final int basisLabelOfCoordinate=0x7f06000e;
        public static final int basisOfCoordinate=0x7f06000f;
        public static final int betaLabelOfCoordinate=0x7f06000c;
        public static final int betaOfCoordinate=0x7f06000d;
        public static final int buttonAdd=0x7f060006;
        public static final int buttonSave=0x7f060018;
        public static final int coordinate=0x7f060008;
        public static final int distanceLabelOfCoordinate=0x7f060014;
        public static final int distanceOfCoordinate=0x7f060015;
        public static final int editTextAlpha=0x7f060001;
        public static final int editTextBasis=0x7f060005;
        public static final int editTextBeta=0x7f060003;
        public static final int editTextFilename=0x7f060017;
        public static final int exportCordsButton=0x7f06001b;
        public static final int heightLabelOfCoordinate=0x7f060010;
        public static final int heightOfCoordinate=0x7f060011;
        public static final int importCordsButton=0x7f06001c;
        public static final int infoTextField=0x7f060007;
        public static final int newCoordinateButton=0x7f060019;
        public static final int numberOfCoordinate=0x7f060009;
        public static final int quitButton=0x7f06001d;
        public static final int rightLabelOfCoordinate=0x7f060012;
        public static final int rightOfCoordinate=0x7f060013;
        public static final int textViewAlpha=0x7f060000;
        public static final int textViewBasis=0x7f060004;
        public static final int textViewBeta=0x7f060002;
        public static final int textViewFilename=0x7f060016;
        public static final int viewGraphButton=0x7f06001a;
    }
    public static final class layout {
        public static final int add_cord=0x7f030000;
        public static final int cord_list=0x7f030001;
        public static final int cord_list_item=0x7f030002;
        public static final int export_cords=0x7f030003;
        public static final int file_list_item=0x7f030004;
        public static final int import_cords=0x7f030005;
    }
    public static final class menu {
        public static final int main_menu=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int chooseFile=0x7f040014;
        public static final int coordinate=0x7f04000d;
        public static final int delete=0x7f04000e;
        public static final int distance=0x7f040003;
        public static final int edit=0x7f04000f;
        public static final int exportConfirmationMessage=0x7f040013;
        public static final int exportCords=0x7f040008;
        public static final int exportError=0x7f040015;
        public static final int filename=0x7f040010;
        public static final int height=0x7f04000b;
        public static final int importCords=0x7f040009;
        public static final int importError=0x7f040011;
        public static final int importOk=0x7f040012;
        public static final int newCoordinate=0x7f040005;
        public static final int newCoordinateInfo=0x7f040001;
        public static final int noDistanceSet=0x7f040004;
        public static final int quit=0x7f040007;
        public static final int right=0x7f04000c;
        public static final int save=0x7f04000a;
        public static final int viewGraph=0x7f040006;
        public static final int yourCoordinates=0x7f040002;
    }
}
