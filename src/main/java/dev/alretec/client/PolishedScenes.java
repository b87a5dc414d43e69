/*
 * Builds the face list for the siege reveal at a given age: a ringed structure drops from about
 * 38.5 blocks to near the ground, followed by three expanding shockwave tori. Outside ages 16 to
 * 189 the list comes back empty, and each call builds a new list.
 */
package dev.alretec.client;

import dev.alretec.animation.PiercerMesh;

import java.util.ArrayList;
import java.util.List;

/** Mesh sequences for the orbital siege reveal and collapse. */
public final class PolishedScenes {
    /**
     * The same smootherstep as in PolishedEffects, in double precision.
     */
    private static double ease(double t){t=Math.max(0,Math.min(1,t));return t*t*t*(t*(t*6-15)+10);}
    /**
     * Overall alpha fades in over ages 16 to 38 and out over 145 to 190. Until age 114, the drop
     * moves y from 38.55 down to 0.55 between ages 76 and 110.
     */
    public static List<PiercerMesh.Face> siege(float age){List<PiercerMesh.Face>f=new ArrayList<>();if(age<16||age>=190)return f;float a=(float)(ease((age-16)/22)*(1-ease((age-145)/45)));if(age<114){double y=38*(1-ease((age-76)/34))+.55,spin=age*.011;PiercerMesh.tube(f,0,y,0,0,y+3.4,0,4.2,2.8,10,false,a,32);PiercerMesh.torus(f,0,y+.18,0,3.7,.28,spin,11,false,a,1);PiercerMesh.torus(f,0,y-.04,0,3.15,.16,-spin,15,true,a,1);PiercerMesh.torus(f,0,y+2.7,0,2.8,.10,spin,15,true,a*.7f,1);for(int i=0;i<6;i++){double ang=i*Math.PI/3+spin,x=Math.cos(ang)*3.5,z=Math.sin(ang)*3.5;PiercerMesh.box(f,x-.3,y+.5,z-.5,x+.3,y+2.8,z+.5,11,false,a,ang,x,y,z,1);}}
       // From age 110, overlapping the last drop ticks, three tori start 6 ticks apart, grow
       // toward radius 26 and fade linearly over 74 ticks.
       if(age>=110)for(int i=0;i<3;i++){double t=age-110-i*6;if(t<=0)continue;double r=26*(1-Math.exp(-t*.035));float b=a*(float)Math.max(0,1-t/74)/(i+1);PiercerMesh.torus(f,0,.25+i*.09,0,r,.17+i*.03,0,15,true,b,1);PiercerMesh.torus(f,0,.28+i*.09,0,r+.24,.055,0,15,true,b*.25f,1);}return f;}
    private PolishedScenes(){}
}
